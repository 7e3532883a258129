/*
 * Lookup strategy for a listener's handlers; the default finder delegates to
 * AnnotatedHandlerFinder.findAnnotatedHandlers.
 */
package app.eventbus;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.Set;

public interface HandlerFinder {
    public static final HandlerFinder finder = AnnotatedHandlerFinder::findAnnotatedHandlers;

    Map<Type, Set<Subscriber>> findHandlers(Object target);
}
