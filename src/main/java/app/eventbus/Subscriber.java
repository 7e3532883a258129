/*
 * Pairs one listener object with one handler method and calls that method reflectively; matches
 * decides whether an event's identifier and generic type fit the method.
 */
package app.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public final class Subscriber {
    public final int cachedHash;
    public final AnnotatedHandlerFinder.HandlerMethod method;
    public final Object target;
    public boolean valid = true;

    public Subscriber(Object target, AnnotatedHandlerFinder.HandlerMethod method) {
        this.target = target;
        this.method = method;
        method.getMethod().setAccessible(true);
        // Computed once from the handler method's and target's hash codes; for hashes 1 and 2 it
        // is (1 + 31) * 31 + 2 = 994.
        this.cachedHash = ((method.hashCode() + 31) * 31) + target.hashCode();
    }

    /**
     * If the handler's parameter is parameterized, such as Response<X>, eventGenericType must
     * equal X. Then eventIdentifier must appear among the handler's identifiers, so a handler with
     * none never matches.
     */
    public boolean matches(int eventIdentifier, Type eventGenericType) {
        Type methodGenericType = this.method.getEventType();
        if ((methodGenericType instanceof ParameterizedType) && !eventGenericType.equals(((ParameterizedType) methodGenericType).getActualTypeArguments()[0])) {
            return false;
        }
        for (int identifier : this.method.getIdentifiers()) {
            if (eventIdentifier == identifier) {
                return true;
            }
        }
        return false;
    }

    /**
     * An Error thrown by the handler is rethrown as is, other failures stay wrapped in
     * InvocationTargetException, and access errors become AssertionError because the constructor
     * made the method accessible. An invalidated subscriber throws IllegalStateException.
     */
    public void handleEvent(Object requestException) throws InvocationTargetException {
        if (this.valid) {
            try {
                this.method.getMethod().invoke(this.target, new Object[]{requestException});
            } catch (InvocationTargetException e) {
                if (e.getCause() instanceof Error) {
                    throw ((Error) e.getCause());
                }
                throw e;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        } else {
            throw new IllegalStateException(this + " has been invalidated and can no longer handle events.");
        }
    }

    public void invalidate() {
        this.valid = false;
    }

    public boolean isValid() {
        return this.valid;
    }

    @Override
    public boolean equals(Object obj) {
        boolean equal = true;
        if (this == obj) {
            return true;
        }
        if (obj == null || Subscriber.class != obj.getClass()) {
            return false;
        }
        Subscriber that = (Subscriber) obj;
        if (!this.method.equals(that.method) || this.target != that.target) {
            equal = false;
        }
        return equal;
    }

    @Override
    public int hashCode() {
        return this.cachedHash;
    }
}
