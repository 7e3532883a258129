/*
 * Finds, by reflection, the methods of a listener class marked with EventHandler and turns them
 * into Subscriber objects bound to one listener instance. The first lookup for a class scans it
 * and its superclasses and stores a map from parameter class to handler methods in a shared static
 * cache, which later lookups for that class reuse. findAnnotatedHandlers reads the cache,
 * loadAndUpdateHandlerCache fills it, and addHandlerMethod validates each annotated method and
 * files it.
 */
package app.eventbus;

import app.annotation.EventHandler;

import com.quanerex.android.restclient.adapter.bus.entity.RequestException;

import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import retrofit2.Response;

public abstract class AnnotatedHandlerFinder {
    public static final ConcurrentMap<Class<?>, Map<Type, Set<HandlerMethod>>> handlerCache = new ConcurrentHashMap();

    public static final class HandlerMethod {
        public final Type eventType;
        /**
         * Values from the annotation's identifier attribute, copied on construction and on every
         * read so that callers cannot change the stored array.
         */
        public final int[] identifiers;
        public final Method method;

        public HandlerMethod(Method method, int[] identifiers) {
            this.method = method;
            // Generic type of the single parameter, so a type argument such as the X in
            // Response<X> is kept for Subscriber.matches.
            this.eventType = method.getGenericParameterTypes()[0];
            this.identifiers = Arrays.copyOf(identifiers, identifiers.length);
        }

        public int[] getIdentifiers() {
            return Arrays.copyOf(this.identifiers, this.identifiers.length);
        }

        public Method getMethod() {
            return this.method;
        }

        public Type getEventType() {
            return this.eventType;
        }
    }

    /**
     * Builds a fresh map on each call, with new Subscriber sets wrapping object, so two listeners
     * of one class share cached HandlerMethod objects but not subscribers; a class with no
     * handlers yields an empty map.
     */
    public static Map<Type, Set<Subscriber>> findAnnotatedHandlers(Object object) {
        Class<?> clazz = object.getClass();
        Map<Type, Set<Subscriber>> result = new HashMap();
        if (!handlerCache.containsKey(clazz)) {
            loadAndUpdateHandlerCache(clazz);
        }
        Map<Type, Set<HandlerMethod>> classHandlers = handlerCache.get(clazz);
        if (classHandlers != null && !classHandlers.isEmpty()) {
            for (Map.Entry<Type, Set<HandlerMethod>> entry : classHandlers.entrySet()) {
                Set<Subscriber> subscribers = new HashSet();
                for (HandlerMethod handler : entry.getValue()) {
                    subscribers.add(new Subscriber(object, handler));
                }
                result.put(entry.getKey(), subscribers);
            }
        }
        return result;
    }

    public static void loadAndUpdateHandlerCache(Class<?> clazz) {
        Map<Type, Set<HandlerMethod>> classHandlers = new HashMap();
        Objects.requireNonNull(clazz, "Listener error");
        Class<?> current = clazz;
        // Walks up the superclass chain, collecting the annotated methods declared at each level,
        // and stops at Object or at an interface.
        while (!Object.class.equals(current)) {
            Objects.requireNonNull(current, "Listener error class to scan");
            if (!current.isInterface()) {
                for (Method method : current.getDeclaredMethods()) {
                    try {
                        if (method.isAnnotationPresent(EventHandler.class)) {
                            addHandlerMethod(method, classHandlers);
                        }
                    } catch (NoClassDefFoundError e) {
                        // Methods referring to classes that cannot be loaded are skipped.
                    }
                }
                current = current.getSuperclass();
            } else {
                break;
            }
        }
        // If addHandlerMethod threw, this put is skipped, so the class stays uncached and is
        // scanned again on the next lookup.
        handlerCache.put(clazz, classHandlers);
    }

    /**
     * Accepts only methods with exactly one parameter whose type is RequestException, retrofit2
     * Response, or a subtype of either; anything else throws IllegalArgumentException. The raw
     * parameter class is the key, so handlers for Response<A> and Response<B> share one entry and
     * are told apart later by Subscriber.matches.
     */
    public static void addHandlerMethod(Method method, Map<Type, Set<HandlerMethod>> handlersOfClass) {
        Set<HandlerMethod> handlersFromEventType;
        Class<?>[] parameterTypes = method.getParameterTypes();
        if (parameterTypes.length != 1) {
            throw new IllegalArgumentException(String.format("Method %s has %s annotation but requires %s arguments. Methods require either only 1 argument.", new Object[]{method, EventHandler.class.getSimpleName(), Integer.valueOf(parameterTypes.length)}));
        } else if (RequestException.class.isAssignableFrom(parameterTypes[0]) || Response.class.isAssignableFrom(parameterTypes[0])) {
            Class<?> eventToHandle = parameterTypes[0];
            if (handlersOfClass.containsKey(eventToHandle)) {
                handlersFromEventType = (Set) handlersOfClass.get(eventToHandle);
            } else {
                handlersFromEventType = new HashSet();
                handlersOfClass.put(eventToHandle, handlersFromEventType);
            }
            handlersFromEventType.add(new HandlerMethod(method, method.getAnnotation(EventHandler.class).identifier()));
        } else {
            throw new IllegalArgumentException(String.format("Method %s has %s annotation but requires either a RequestException or a retrofit2.Response as parameter. Inheritances are also allowed", new Object[]{method, EventHandler.class.getSimpleName()}));
        }
    }
}
