/*
 * Offers one static method that takes no input and does nothing.
 */
package app.compat;

public abstract class Placeholder {

    public static void noop() {
        // Do nothing
    }
}
