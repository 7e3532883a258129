/*
 * Static publish/subscribe hub keyed by event name, where subscribers are held inside engines
 * chosen by each subscriber's engine class. subscribeInternal reuses an engine of the same class
 * before creating one reflectively, and dispatch hands every engine its own clone of the bundle.
 * postSticky records the latest bundle per event so a subscriber can have it replayed on
 * registration. Subscribe and unsubscribe serialize on lock, while dispatch and getSticky read the
 * concurrent map and copy-on-write lists without it. Exceptions from engines or reflective
 * creation are passed to handleError instead of propagating.
 */
package app.events4;

import android.os.Bundle;

import com.quanerex.android.data_dispatcher.core.ErrorHandler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class EventDispatcher {
    /**
     * Copy-on-write list, so iteration in handleError is not disturbed by handlers being added or
     * removed concurrently.
     */
    public static final List errorHandlers = new CopyOnWriteArrayList();
    /**
     * Guards the read-modify-write of subscribersByEvent in subscribe and unsubscribe;
     * stickyEvents is guarded by its own monitor instead.
     */
    public static final Object lock = new Object();
    /**
     * Last bundle posted for each event name; a later post replaces the earlier one.
     */
    public static final Map stickyEvents = new ConcurrentHashMap();
    /**
     * Event name to a CopyOnWriteArrayList of engines, so dispatch can iterate while subscribe
     * adds.
     */
    public static final Map subscribersByEvent = new ConcurrentHashMap();

    /**
     * With no error handlers the exception is dropped; otherwise each registered handler receives
     * it.
     */
    public static void handleError(Exception exc) {
        // Handlers run in list order, and an exception thrown by a handler is not caught here, so
        // it escapes to the caller, for example out of dispatch's catch block.
        Iterator it = errorHandlers.iterator();
        while (it.hasNext()) {
            ((ErrorHandler) it.next()).handle(exc);
        }
    }

    public static void dispatch(String event, Bundle bundle) {
        // An event nobody subscribed to is dropped without error.
        Iterable byEvent = (Iterable) subscribersByEvent.get(event);
        if (byEvent == null) {
            return;
        }
        Iterator it = byEvent.iterator();
        while (it.hasNext()) {
            EventEngine eventEngine = (EventEngine) it.next();
            try {
                // Each engine gets a separate clone; a failing engine is reported and the
                // remaining engines still run, and a null bundle fails here once per engine.
                eventEngine.process((Bundle) bundle.clone());
            } catch (Exception e) {
                handleError(e);
            }
        }
    }

    public static Bundle getSticky(String event) {
        Bundle bundle;
        Map map = stickyEvents;
        synchronized (map) {
            // Returns null when nothing has been posted for this event.
            bundle = (Bundle) map.get(event);
        }
        return bundle;
    }

    public static void postSticky(String event, Bundle bundle) {
        Map map = stickyEvents;
        synchronized (map) {
            // The caller's bundle itself is stored, not a copy; replays and dispatches clone it.
            map.put(event, bundle);
        }
        dispatch(event, bundle);
    }

    public static boolean subscribe(String event, EventSubscriber subscriber) {
        // Plain subscribe never replays the sticky bundle.
        return subscribeInternal(event, subscriber, Boolean.FALSE);
    }

    // Registers with an engine of the subscriber's engine class, creating one if needed;
    // optionally replays the sticky event.
    public static boolean subscribeInternal(String event, EventSubscriber eventSubscriber, Boolean replaySticky) {
        try {
            synchronized (lock) {
                // A newly created list is only put into the map at the end, after registration,
                // all still under lock.
                List engines = (List) subscribersByEvent.get(event);
                if (engines == null) {
                    engines = new CopyOnWriteArrayList();
                }
                Iterator it = engines.iterator();
                boolean registered = false;
                boolean notFound = false;
                while (true) {
                    if (!it.hasNext()) {
                        notFound = true;
                        break;
                    }
                    EventEngine eventEngine = (EventEngine) it.next();
                    // Exact class equality, so a subclass of an existing engine's class gets an
                    // engine of its own.
                    if (eventEngine.getClass() == eventSubscriber.engineClass()) {
                        registered = eventEngine.register(eventSubscriber);
                        notFound = false;
                        break;
                    }
                }
                if (notFound) {
                    // newInstance needs an accessible no-argument constructor; a failure lands in
                    // the catch below and the method returns false.
                    EventEngine newEngine = (EventEngine) eventSubscriber.engineClass().newInstance();
                    boolean newRegistered = newEngine.register(eventSubscriber);
                    // The new engine is kept even when its register call returned false.
                    engines.add(newEngine);
                    registered = newRegistered;
                }
                // Re-putting an existing list is harmless; this is what stores a newly created
                // one.
                subscribersByEvent.put(event, engines);
                // The sticky bundle is replayed as a copy only to the new subscriber, through an
                // engine of its own, not to every subscriber of the event.
                if (replaySticky.booleanValue()) {
                    Bundle sticky = getSticky(event);
                    if (sticky != null) {
                        EventEngine replay = (EventEngine) eventSubscriber.engineClass().newInstance();
                        replay.register(eventSubscriber);
                        // The replay engine is never added to engines, so it receives only this
                        // one bundle.
                        replay.process((Bundle) sticky.clone());
                    }
                }
                return registered;
            }
        } catch (Exception e) {
            handleError(e);
            return false;
        }
    }

    /**
     * Subscribes under the fixed name "lifecycle" without sticky replay.
     */
    public static void subscribeLifecycle(LifecycleListener listener) {
        subscribe("lifecycle", listener);
    }

    public static boolean unsubscribe(String event, EventSubscriber subscriber) {
        try {
            synchronized (lock) {
                List engines = (List) subscribersByEvent.get(event);
                if (engines == null) {
                    return false;
                }
                // Iterates a snapshot copy so removing from engines inside the loop does not
                // affect the iteration; the first engine that unregisters ends the search with
                // true.
                Iterator it = new ArrayList(engines).iterator();
                while (true) {
                    if (!it.hasNext()) {
                        return false;
                    }
                    EventEngine eventEngine = (EventEngine) it.next();
                    if (eventEngine.unregister(subscriber)) {
                        // The engine is dropped only when it reports itself stale; the event keeps
                        // its map entry even if its list becomes empty.
                        if (eventEngine.isStale()) {
                            engines.remove(eventEngine);
                        }
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            handleError(e);
            return false;
        }
    }
}
