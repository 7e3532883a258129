package app.events4;

import android.os.Bundle;

import com.quanerex.android.commons.data.dispatcher.ThreadMode;

/**
 * The engine class picks which engine, created reflectively, holds this subscriber; by default
 * SubscriberDefaults' engine and thread mode, so a lambda is a subscriber.
 */
public interface EventSubscriber {
    default Class engineClass() {
        return SubscriberDefaults.getEngineClass(this);
    }

    void onEvent(Bundle bundle);

    default ThreadMode threadMode() {
        return SubscriberDefaults.getThreadMode(this);
    }
}
