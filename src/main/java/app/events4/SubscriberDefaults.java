/*
 * Default engine class and thread mode for subscribers; both ignore the subscriber passed in.
 */
package app.events4;

import com.quanerex.android.commons.data.dispatcher.ThreadMode;

public abstract class SubscriberDefaults {
    public static Class getEngineClass(EventSubscriber eventSubscriber) {
        return app.events5.EventDispatcher.class;
    }

    public static ThreadMode getThreadMode(EventSubscriber eventSubscriber) {
        return ThreadMode.CALLER;
    }
}
