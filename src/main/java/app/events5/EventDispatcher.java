/*
 * Fans each Bundle out to the registered EventSubscriber objects, running each on the thread its
 * threadMode asks for. MAIN subscribers run inline when the caller is already on the main looper
 * and are otherwise posted to a main-thread Handler; BACKGROUND ones go to a shared cached thread
 * pool; CALLER ones run inline. Exceptions from a subscriber go to
 * app.events4.EventDispatcher.handleError, so one failing subscriber does not stop the rest of the
 * loop.
 */
package app.events5;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import app.events4.EventEngine;
import app.events4.EventSubscriber;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class EventDispatcher implements EventEngine {
    private static final Executor EXECUTOR_BACKGROUND;
    private static final Executor EXECUTOR_MAIN;
    /**
     * Copy-on-write set: process iterates over a snapshot, so subscribers may register or
     * unregister during dispatch, and adding a subscriber that is already present returns false.
     */
    public final Set<EventSubscriber> subscribers = new CopyOnWriteArraySet<>();

    static {
        // Built once at class load and shared by every instance; the Handler is bound to the main
        // looper.
        final Handler handler = new Handler(Looper.getMainLooper());

        EXECUTOR_MAIN = new Executor() {
            public void execute(Runnable runnable) {
                handler.post(runnable);
            }
        };

        EXECUTOR_BACKGROUND = Executors.newCachedThreadPool();
    }

    /**
     * Only Exception is caught; an Error still propagates.
     */
    private void safeInvokeSubscriber(EventSubscriber subscriber, Bundle bundle) {
        try {
            subscriber.onEvent(bundle);
        } catch (Exception e) {
            app.events4.EventDispatcher.handleError(e);
        }
    }

    @Override
    public boolean isStale() {
        return subscribers.isEmpty();
    }

    @Override
    public void process(final Bundle bundle) {
        for (final EventSubscriber subscriber : subscribers) {
            switch (subscriber.threadMode()) {
                case MAIN:
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        safeInvokeSubscriber(subscriber, bundle);
                    } else {
                        EXECUTOR_MAIN.execute(() -> safeInvokeSubscriber(subscriber, bundle));
                    }
                    break;
                case BACKGROUND:
                    EXECUTOR_BACKGROUND.execute(() -> safeInvokeSubscriber(subscriber, bundle));
                    break;
                case CALLER:
                    safeInvokeSubscriber(subscriber, bundle);
                    break;
                // Any other mode skips the subscriber.
                default:
            }
        }
    }

    @Override
    public boolean register(EventSubscriber subscriber) {
        return subscribers.add(subscriber);
    }

    @Override
    public boolean unregister(EventSubscriber subscriber) {
        return subscribers.remove(subscriber);
    }
}
