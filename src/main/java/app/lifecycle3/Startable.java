/*
 * Contract for an object that is started through a single no-argument start call.
 */
package app.lifecycle3;

public interface Startable {
    void start();
}
