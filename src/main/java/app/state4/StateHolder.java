/*
 * Stores and returns the current State through a setter and a getter.
 */
package app.state4;

public interface StateHolder {
    void setState(State state);

    State getState();
}
