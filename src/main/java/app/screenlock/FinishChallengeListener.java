/*
 * Callbacks for finishing a screenlock challenge: one for success, one when offline, and four that
 * sort the HTTP status into not found, forbidden, client error or server error.
 */
package app.screenlock;

import com.quanerex.android.security.security_preferences.api.domain.ScreenlockChallengeResponse;

public interface FinishChallengeListener {
    void onClientError(int statusCode);

    void onFinishSuccess(ScreenlockChallengeResponse screenlockChallengeResponse);

    void onForbidden(int statusCode);

    void onNoConnection();

    void onNotFound(int statusCode);

    void onServerError(int statusCode);
}
