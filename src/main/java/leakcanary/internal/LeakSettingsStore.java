/*
 * Abstract class with no fields or methods, only a no-argument constructor.
 */
package leakcanary.internal;

public abstract class LeakSettingsStore {
    
    public LeakSettingsStore() { super(); }
}
