package app.events4;

import android.os.Bundle;

import com.quanerex.android.commons.data.dispatcher.ThreadMode;

/**
 * The engine class picks which engine, created reflectively, holds this subscriber.
 */
public interface EventSubscriber {
    Class engineClass();

    void onEvent(Bundle bundle);

    ThreadMode threadMode();
}
