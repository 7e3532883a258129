/*
 * Keeps one cancellation token source for location requests, which restart replaces and release
 * cancels.
 */
package app.location5;

import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.CancellationTokenSource;

public class LocationSession {
    public CancellationTokenSource session;

    public void release() {
        // Cancels without clearing the field, so getResult keeps returning the cancelled token
        // until the next restart.
        CancellationTokenSource current = this.session;
        if (current == null) {
            return;
        }
        current.cancel();
    }

    /** Cancels the current session, if any, and starts a new one. */
    public void restart() {
        release();
        this.session = createSession();
    }

    public CancellationTokenSource createSession() {
        return new CancellationTokenSource();
    }

    /**
     * Returns null before the first restart.
     */
    public CancellationToken getResult() {
        CancellationTokenSource current = this.session;
        if (current == null) {
            return null;
        }
        return current.getToken();
    }
}
