/*
 * Shared retain event with no index, built by passing null to the parent constructor.
 */
package leakcanary.internal;

public final class ClearRetainEvent extends leakcanary.internal.RetainInstanceEvent {
    public static final ClearRetainEvent INSTANCE = new ClearRetainEvent();
    
    public ClearRetainEvent() { super(null); }
}
