/*
 * Holds a static reset hook whose body is empty, so calling it changes nothing.
 */
package leakcanary.internal;

public abstract class ForegroundReset {
    
    public ForegroundReset() { super(); }
    
    public static void reset() { }
}
