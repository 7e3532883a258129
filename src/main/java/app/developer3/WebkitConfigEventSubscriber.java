/*
 * Bridges event delivery to WebkitConfigActivity: each Bundle passed to onEvent goes, together
 * with the held activity, to the activity's static handleConfigEvent. The engine class and thread
 * mode are not chosen here but taken from SubscriberDefaults for this subscriber.
 */
package app.developer3;

import android.os.Bundle;

import app.events4.EventSubscriber;
import app.events4.SubscriberDefaults;

import com.quanerex.android.commons.data.dispatcher.ThreadMode;
import com.quanerex.android.developer_mode.ui.activities.webviewconfig.WebkitConfigActivity;

public final class WebkitConfigEventSubscriber implements EventSubscriber {

    public final WebkitConfigActivity activity;

    public WebkitConfigEventSubscriber(final WebkitConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public Class engineClass() {
        return SubscriberDefaults.getEngineClass(this);
    }

    @Override
    public final void onEvent(final Bundle eventData) {

        WebkitConfigActivity.handleConfigEvent(activity, eventData);
    }

    @Override
    public ThreadMode threadMode() {
        return SubscriberDefaults.getThreadMode(this);
    }
}
