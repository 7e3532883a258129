/*
 * Declares one no-argument onDismissed callback.
 */
package player.events;

public interface PlayerCallback {
    void onDismissed();
}
