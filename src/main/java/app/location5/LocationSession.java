package app.location5;

import Z6.a_2;
import Z6.b_2;

/**
 * Holds at most one session; release and getResult do nothing on a null session.
 */
public class LocationSession {
    public b_2 session;

    public void release() {
        b_2 current = this.session;
        if (current == null) {
            return;
        }
        current.a();
    }

    /** Cancels the current session, if any, and starts a new one. */
    public void restart() {
        release();
        this.session = createSession();
    }

    public b_2 createSession() {
        return new b_2();
    }

    /**
     * Returns null when no session has been created yet.
     */
    public a_2 getResult() {
        b_2 current = this.session;
        if (current == null) {
            return null;
        }
        return current.b();
    }
}
