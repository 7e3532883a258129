package actionbar;

/**
 * Tracks the navigation actions taken from an action bar.
 */
public interface ActionTracker {
    void trackAction(ActionArgs action);
}
