/*
 * Registers LogEvent listeners one at a time through a single method.
 */
package app.listeners;

public interface ListenerRegistry {

    void addListener(LogEvent listener);
}
