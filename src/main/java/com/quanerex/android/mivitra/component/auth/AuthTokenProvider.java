package com.quanerex.android.mivitra.component.auth;

import kotlin.coroutines.Continuation;

/**
 * Interface responsible for managing the external authentication system.
 */
public interface AuthTokenProvider {

    /**
     * @return Bearer Access Token.
     */
    String getAccessToken();

    /**
     * @return In case the user is authenticated or not.
     */
    boolean isAuthenticated();

    /**
     * Refreshes the session token.
     */
    Object refreshToken(Continuation<? super Boolean> $completion);
}
