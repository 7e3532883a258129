/*
 * Adds a one-way initialized flag to the logger base. initialize runs the subclass hook and then
 * sets the flag, and checkInitialized throws until that has happened.
 */
package app.service;

public abstract class InitializableComponent extends AbstractLogger {
    public boolean initialized;

    public InitializableComponent(AdSeekGate host) {
        super(host);
    }

    public abstract void onInitialize();

    public final boolean isInitialized() {
        return initialized;
    }

    public final void initialize() {
        // If onInitialize throws, the flag stays false.
        onInitialize();
        initialized = true;
    }

    public final void checkInitialized() {
        if (!isInitialized()) {
            throw new IllegalStateException("Not initialized");
        }
    }
}
