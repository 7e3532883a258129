/*
 * Receives event bundles in onEvent; engineClass and threadMode default to SubscriberDefaults,
 * giving EventDispatcher and ThreadMode.CALLER to every implementer that keeps the defaults.
 */
package app.dispatcher.subscriber;

import android.os.Bundle;

import com.quanerex.android.data_dispatcher.core.ThreadMode;

public interface EventSubscriber {

    default Class engineClass() {
        return SubscriberDefaults.getEngineClass(this);
    }

    void onEvent(Bundle bundle);

    default ThreadMode threadMode() {
        return SubscriberDefaults.getThreadMode(this);
    }
}
