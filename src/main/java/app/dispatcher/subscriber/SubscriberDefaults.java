/*
 * Holds the defaults that EventSubscriber's default methods call; both methods ignore their
 * argument and always return EventDispatcher.class and ThreadMode.CALLER.
 */
package app.dispatcher.subscriber;

import com.quanerex.android.data_dispatcher.core.ThreadMode;

import eventdispatch.EventDispatcher;

public abstract class SubscriberDefaults {

    public static Class getEngineClass(final EventSubscriber subscriber) {
        return EventDispatcher.class;
    }

    public static ThreadMode getThreadMode(final EventSubscriber subscriber) {
        return ThreadMode.CALLER;
    }
}
