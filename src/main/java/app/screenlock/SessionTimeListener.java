/*
 * Callbacks telling whether the last-authentication session time was updated.
 */
package app.screenlock;

public interface SessionTimeListener {
    void onSessionTimeError();

    void onSessionTimeUpdated();
}
