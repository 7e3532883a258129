/*
 * Shared VisibilityValues returning 0 for the visible state and 8 for the hidden state, the
 * reverse of GoneVisibility.
 */
package app.visibility;

public final class VisibleVisibility implements VisibilityValues {
    public static final VisibleVisibility INSTANCE = new VisibleVisibility();

    @Override
    public int getVisibleState() {
        return 0;
    }

    @Override
    public int getHiddenState() {
        return 8;
    }
}
