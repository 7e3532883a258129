/*
 * Credential preset passing fixed "appID" and "token" strings and two nulls to AppCredential.
 */
package app.credentials;

public final class DefaultCredentials extends AppCredential {
    public DefaultCredentials() {
        super("appID", "token", null, null);
    }
}
