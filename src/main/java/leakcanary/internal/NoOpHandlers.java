/*
 * Exposes the shared do-nothing invocation handler through a static field and a getter, both
 * giving the NoOpInvocationHandler singleton.
 */
package leakcanary.internal;

import java.lang.reflect.InvocationHandler;

public abstract class NoOpHandlers {
    public static final InvocationHandler noOpHandler = NoOpInvocationHandler.INSTANCE;
    
    public static final InvocationHandler getNoOpHandler() { return noOpHandler; }
    
    public NoOpHandlers() { super(); }
}
