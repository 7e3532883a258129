package listener;

/**
 * Observer interface for change events.
 */
public interface ChangeObserver {
    /**
     * Called with the CustomAction that triggered the change.
     */
    void onChanged(CustomAction action);
}
