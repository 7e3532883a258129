/*
 * Event subscriber bound to one FloxConfigActivity. Each Bundle it receives is passed, together
 * with that activity, to the static FloxConfigActivity.handleResult. The thread mode and engine
 * class are not chosen here; both are taken from SubscriberDefaults for this subscriber.
 */
package developer.floxconfig;

import android.os.Bundle;

import com.quanerex.android.commons.data.dispatcher.ThreadMode;
import com.quanerex.android.developer_mode.ui.activities.floxconfig.FloxConfigActivity;

import app.events4.EventSubscriber;
import app.events4.SubscriberDefaults;

public final class FloxConfigEventListener implements EventSubscriber {
    public final FloxConfigActivity activity;

    public FloxConfigEventListener(FloxConfigActivity floxConfigActivity) {
        this.activity = floxConfigActivity;
    }

    @Override
    public final void onEvent(Bundle bundle) {
        FloxConfigActivity.handleResult(this.activity, bundle);
    }

    @Override
    public ThreadMode threadMode() {
        return SubscriberDefaults.threadMode(this);
    }

    @Override
    public Class engineClass() {
        return SubscriberDefaults.engineClass(this);
    }
}
