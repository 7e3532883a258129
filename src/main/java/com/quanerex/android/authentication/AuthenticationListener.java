/*
 * Callback for a sign-in attempt, receiving tokens, a session, or an error.
 */
package com.quanerex.android.authentication;

@SuppressWarnings("unused")
public interface AuthenticationListener {

    void onTokensReceived(String accessToken, String refreshToken);

    void onError(AuthenticationError error);

    void onSessionReceived(Session session);
}
