/*
 * Supplies an integer state code and is implemented by the print state singletons.
 */
package app.print.state;

public interface StateSource {
    int getState();
}
