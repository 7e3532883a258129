package app.screenlock;

import android.content.Context;

import com.quanerex.android.restclient.adapter.bus.entity.RequestException;
import com.quanerex.android.security.security_preferences.api.domain.ScreenlockChallengeInfoResponse;

import events.EventHandler;
import okhttp3.B_2;

import retrofit2.x_2;

/**
 * Fetches challenge info for one transaction. Any status other than 400, and having no network,
 * both collapse into onInfoError.
 */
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
        if (isNetworkAvailable(context)) {
            registerEventBus();
            this.api.getChallengeInfo(transactionId);
            return;
        }
        // A missing connection is reported as a plain info error; there is no separate offline
        // callback here.
        this.listener.onInfoError();
    }

    /**
     * Identifier 10 matches getChallengeInfo in ScreenlockApi.
     */
    @EventHandler(identifier = 10)
    public void onFailureChallengeInfo(RequestException event) {
        int statusCode;
        B_2 response = event.getResponse();
        unregisterEventBus();
        if (response != null) {
            statusCode = response.k();
        } else {
            // A failure without a response is treated as 400, so it reaches onInfoBadRequest
            // rather than onInfoError.
            statusCode = 400;
        }
        handleInfoError(statusCode);
    }

    @EventHandler(identifier = 10)
    public void onSuccessChallengeInfo(x_2<ScreenlockChallengeInfoResponse> response) {
        unregisterEventBus();
        // A successful status with a null body goes to handleInfoError and ends in onInfoError.
        if (response.g() && response.a() != null) {
            // The body is only passed to the check; the listener receives null.
            android.support.v4.media.session.c_2.a(response.a());
            this.listener.onInfoSuccess(null);
        } else {
            handleInfoError(response.b());
        }
    }
}
