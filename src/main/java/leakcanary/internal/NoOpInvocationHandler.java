/*
 * Invocation handler for dynamic proxies that ignores every call and returns Unit.INSTANCE,
 * whatever the invoked method is.
 */
package leakcanary.internal;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

import runtime.Unit;

public final class NoOpInvocationHandler implements InvocationHandler {
    public static final NoOpInvocationHandler INSTANCE = new NoOpInvocationHandler();
    
    public final void onInvoke(Object proxy, Method method, Object[] arguments) { }
    
    @Override
    public Object invoke(Object proxy, Method method, Object[] arguments) {
        onInvoke(proxy, method, arguments);
        // For void proxy methods this returned value is discarded.
        return Unit.INSTANCE;
    }
}
