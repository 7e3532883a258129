/*
 * Supplies two int states, one for visible and one for hidden.
 */
package app.visibility;

public interface VisibilityValues {
    int getVisibleState();

    int getHiddenState();
}
