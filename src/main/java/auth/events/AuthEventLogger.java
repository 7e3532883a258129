/*
 * Sets up the shared ApplicationTokenManager from a client id and secret. log forwards to
 * logValid, which returns at once if the manager is already initialized. Otherwise it treats empty
 * strings like null and calls initialize only when both values are non-empty.
 */
package auth.events;

import com.quanerex.android.authentication.ApplicationTokenManager;

public final class AuthEventLogger {
    public final void log(String clientId, String clientSecret) {
        logValid(clientId, clientSecret);
    }

    public final void logValid(String clientId, String clientSecret) {
        if (ApplicationTokenManager.isInitialized()) {
            return;
        }
        if (clientSecret == null) {
            clientSecret = null;
        } else if (clientSecret.length() == 0) {
            clientSecret = null;
        }
        if (clientSecret != null && clientId != null) {
            if (clientId.length() == 0) {
                clientId = null;
            }
            if (clientId != null) {
                ApplicationTokenManager.getInstance().initialize(clientId, clientSecret);
            }
        }
    }
}
