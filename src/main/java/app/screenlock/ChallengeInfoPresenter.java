/*
 * Fetches screenlock challenge info for a transaction and reports the outcome to an
 * InfoChallengeListener. getChallengeInfo registers this presenter on the EventBus before it fires
 * the request, and both result handlers unregister it before they do anything else. A 400 status
 * ends in onInfoBadRequest, and every other failure ends in onInfoError.
 */
package app.screenlock;

import android.content.Context;

import com.quanerex.android.restclient.adapter.bus.entity.RequestException;
import com.quanerex.android.security.security_preferences.api.domain.ScreenlockChallengeInfoResponse;

import app.annotation.EventHandler;
import okhttp3.Response;

import kotlin.jvm.internal.Intrinsics;

public class ChallengeInfoPresenter extends BaseApiPresenter {
    public InfoChallengeListener listener;

    public ChallengeInfoPresenter(InfoChallengeListener listener) {
        this.listener = listener;
    }

    private void handleInfoError(int statusCode) {
        if (400 == statusCode) {
            this.listener.onInfoBadRequest();
        } else {
            this.listener.onInfoError();
        }
    }

    public void getChallengeInfo(Context context, String transactionId) {
        // Offline, no request is made and nothing is registered; the listener receives onInfoError
        // at once.
        if (isNetworkAvailable(context)) {
            registerEventBus();
            this.api.getChallengeInfo(transactionId);
            return;
        }
        this.listener.onInfoError();
    }

    /**
     * Handler identifier 10 is the same as the one on ScreenlockApi.getChallengeInfo.
     */
    @EventHandler(identifier = 10)
    public void onFailureChallengeInfo(RequestException event) {
        int statusCode;
        Response response = event.getResponse();
        unregisterEventBus();
        if (response != null) {
            statusCode = response.code();
        } else {
            // A failure with no HTTP response counts as 400, so it reaches onInfoBadRequest rather
            // than onInfoError.
            statusCode = 400;
        }
        handleInfoError(statusCode);
    }

    @EventHandler(identifier = 10)
    public void onSuccessChallengeInfo(retrofit2.Response<ScreenlockChallengeInfoResponse> response) {
        unregisterEventBus();
        // A success status with a null body, such as 204, is sent to handleInfoError with that
        // code and ends in onInfoError.
        if (response.isSuccessful() && response.body() != null) {
            // The body is checked, then handed to the listener.
            Intrinsics.checkNotNull(response.body());
            this.listener.onInfoSuccess(response.body());
        } else {
            handleInfoError(response.code());
        }
    }
}
