/*
 * Retain event carrying an integer index, passing null to its parent constructor and exposing the
 * index through getIndex.
 */
package leakcanary.internal;

public final class IndexedRetainEvent extends leakcanary.internal.RetainInstanceEvent {
    public final int index;
    
    public final int getIndex() { return index; }
    
    public IndexedRetainEvent(int index) {
        super(null);
        this.index = index;
    }
}
