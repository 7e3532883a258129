package auth.events;

import com.quanerex.android.authentication.ApplicationTokenManager;

public final class AuthEventLogger {
    public final void log(String str, String str2) {
        logValid(str, str2);
    }

    /**
     * Does nothing once the token manager is initialized; otherwise it initializes only when both
     * arguments are non-null and non-empty, so empty strings count as missing.
     */
    public final void logValid(String str, String str2) {
        if (ApplicationTokenManager.isInitialized()) {
            return;
        }
        if (str2 == null) {
            str2 = null;
        } else if (str2.length() == 0) {
            str2 = null;
        }
        if (str2 != null && str != null) {
            if (str.length() == 0) {
                str = null;
            }
            if (str != null) {
                ApplicationTokenManager.getInstance().initialize(str, str2);
            }
        }
    }
}
