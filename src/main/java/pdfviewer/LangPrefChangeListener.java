/*
 * Event subscriber that passes each received bundle to a LoginFinishCallback. Its engine class and
 * thread mode come from SubscriberDefaults and are not chosen here.
 */
package pdfviewer;

import android.os.Bundle;

import com.quanerex.android.commons.data.dispatcher.ThreadMode;

import app.events4.EventSubscriber;
import app.events4.SubscriberDefaults;

/**
 * Listens to "login_finish": "login_success" asks the viewer to retry, any other outcome closes it.
 */
public class LangPrefChangeListener implements EventSubscriber {
    private final LoginFinishCallback callback;

    public LangPrefChangeListener(LoginFinishCallback callback) {
        this.callback = callback;
    }

    @Override
    public Class engineClass() {
        return SubscriberDefaults.getEngineClass(this);
    }

    @Override
    public void onEvent(Bundle bundle) {
        // Calling equals on the constant means a missing event_type (getString returns null) does
        // not throw; that case goes to dismissScreen.
        if ("login_success".equals(bundle.getString("event_type"))) {
            callback.onRetryRequested();
        } else {
            callback.dismissScreen();
        }
    }

    @Override
    public ThreadMode threadMode() {
        return SubscriberDefaults.getThreadMode(this);
    }
}
