/*
 * Read-only view of two flags: whether something is active and whether it is visible.
 */
package app.state7;

public interface DualToggleState {
    boolean isActive();
    boolean isVisible();
}
