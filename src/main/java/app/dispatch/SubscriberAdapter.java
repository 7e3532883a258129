/*
 * Bridges EventSubscriber callbacks to a UserConfiguration: each Bundle delivered to onEvent goes
 * to UserConfiguration.onApp along with the stored host, while the engine class and thread mode
 * come from SubscriberDefaults.
 */
package app.dispatch;

import android.os.Bundle;

import app.dispatcher.subscriber.EventSubscriber;
import app.dispatcher.subscriber.SubscriberDefaults;

import com.quanerex.android.data_dispatcher.core.ThreadMode;

public final class SubscriberAdapter implements EventSubscriber {
    /**
     * Set once in the constructor and handed to onApp on every event.
     */
    public final UserConfiguration host;

    public SubscriberAdapter(UserConfiguration host) {
        this.host = host;
    }

    @Override
    public Class engineClass() {
        return SubscriberDefaults.getEngineClass(this);
    }

    @Override
    public final void onEvent(Bundle bundle) {
        UserConfiguration.onApp(host, bundle);
    }

    @Override
    public ThreadMode threadMode() {
        return SubscriberDefaults.getThreadMode(this);
    }
}
