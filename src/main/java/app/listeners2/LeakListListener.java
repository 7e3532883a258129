/*
 * Callback pair reporting batches of items, as raw lists, that were added or removed.
 */
package app.listeners2;

import java.util.List;

public abstract interface LeakListListener {
    public abstract void onItemsAdded(List items);
    
    public abstract void onItemsRemoved(List items);
}
