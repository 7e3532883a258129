/*
 * Contract with two calls, one to enable and one to disable.
 */
package app.lifecycle2;

public interface Toggleable {
    void enable();

    void disable();
}
