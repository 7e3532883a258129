/*
 * Declares a two-state switch with separate calls to disable and enable.
 */
package app.ui.toggle;

public interface Toggleable {
    void disable();
    void enable();
}
