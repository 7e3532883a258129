package app.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Delivers request results (a retrofit2.Response or a RequestException) to the handler methods of
 * the registered objects whose identifier matches, on the main thread.
 */
public final class EventBus {

    private static final Map<Object, Map<Type, Set<Subscriber>>> registered = new ConcurrentHashMap<>();

    private EventBus() {
    }

    public static void register(Object target) {
        registered.put(target, HandlerFinder.finder.findHandlers(target));
    }

    public static void unregister(Object target) {
        Map<Type, Set<Subscriber>> handlers = registered.remove(target);
        if (handlers != null) {
            for (Set<Subscriber> subscribers : handlers.values()) {
                for (Subscriber subscriber : subscribers) {
                    subscriber.invalidate();
                }
            }
        }
    }

    /**
     * @param identifier the RequestIdentifier of the request
     * @param event      the retrofit2.Response or RequestException to deliver
     * @param bodyType   the response body type of the request
     */
    public static void post(final int identifier, final Object event, final Type bodyType) {
        new Handler(Looper.getMainLooper()).post(() -> dispatch(identifier, event, bodyType));
    }

    private static void dispatch(int identifier, Object event, Type bodyType) {
        for (Map<Type, Set<Subscriber>> handlers : registered.values()) {
            for (Map.Entry<Type, Set<Subscriber>> entry : handlers.entrySet()) {
                if (!((Class<?>) entry.getKey()).isInstance(event)) {
                    continue;
                }
                for (Subscriber subscriber : entry.getValue()) {
                    if (subscriber.isValid() && subscriber.matches(identifier, bodyType)) {
                        try {
                            subscriber.handleEvent(event);
                        } catch (InvocationTargetException e) {
                            throw new RuntimeException(e.getCause());
                        }
                    }
                }
            }
        }
    }
}
