/*
 * Read-only view of a single enabled flag.
 */
package app.state7;

public interface ToggleState {
    boolean isEnabled();
}
