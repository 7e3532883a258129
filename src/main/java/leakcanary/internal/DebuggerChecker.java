/*
 * Singleton that asks Android's Debug class, on each call, whether a debugger is connected.
 */
package leakcanary.internal;

import android.os.Debug;

public final class DebuggerChecker {
    public static final DebuggerChecker INSTANCE = new DebuggerChecker();
    
    public final boolean isDebuggerAttached() { return Debug.isDebuggerConnected(); }
}
