package animators;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * Animates the filter bar's chips as they come and go.
 */
public class FilterBarItemAnimator extends DefaultItemAnimator {
    private static final long DURATION = 200L;

    public FilterBarItemAnimator configure() {
        setAddDuration(DURATION);
        setRemoveDuration(DURATION);
        setMoveDuration(DURATION);
        setChangeDuration(DURATION);
        return this;
    }
}
