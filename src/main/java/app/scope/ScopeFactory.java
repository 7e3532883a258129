/*
 * Static helper that wraps a unary function in a new SynchronizedLazy.
 */
package app.scope;

import app.callback.UnaryFunction;

public abstract class ScopeFactory {

    public static final SynchronizedLazy create(UnaryFunction unaryFunction) {
        return new SynchronizedLazy(unaryFunction);
    }
}
