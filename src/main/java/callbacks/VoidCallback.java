/*
 * A single-method callback with no arguments and no result, so a lambda can implement it.
 */
package callbacks;

public interface VoidCallback {
    void invoke();
}
