/*
 * Singleton holder that exposes only its shared INSTANCE and declares no state.
 */
package leakcanary.internal;

public final class LeakHolder {
    public static final LeakHolder INSTANCE = new LeakHolder();
}
