/*
 * Callbacks for a challenge info lookup: success with the response body, a bad request, or any
 * other error.
 */
package app.screenlock;

import com.quanerex.android.security.security_preferences.api.domain.ScreenlockChallengeInfoResponse;

public interface InfoChallengeListener {
    void onInfoBadRequest();

    void onInfoError();

    void onInfoSuccess(ScreenlockChallengeInfoResponse screenlockChallengeInfoResponse);
}
