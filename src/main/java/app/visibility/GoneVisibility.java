/*
 * Shared VisibilityValues returning 8 for the visible state and 0 for the hidden state, the
 * reverse of VisibleVisibility.
 */
package app.visibility;

public final class GoneVisibility implements VisibilityValues {
    public static final GoneVisibility INSTANCE = new GoneVisibility();

    @Override
    public int getVisibleState() {
        return 8;
    }

    @Override
    public int getHiddenState() {
        return 0;
    }
}
