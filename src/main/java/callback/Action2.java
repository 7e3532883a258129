/*
 * Declares a single callback that takes no arguments and returns nothing.
 */
package callback;

public interface Action2 {
    void invoke();
}
