/*
 * Submits a finished screenlock challenge and maps the result onto FinishChallengeListener
 * callbacks. finishChallenge registers on the EventBus and sends the request; the identifier 7
 * handlers unregister and then route to onFinishSuccess or handleErrorStatus.
 */
package app.screenlock;

import android.content.Context;

import com.quanerex.android.restclient.adapter.bus.entity.RequestException;
import com.quanerex.android.security.security_preferences.api.domain.ScreenlockChallengeRequest;
import com.quanerex.android.security.security_preferences.api.domain.ScreenlockChallengeResponse;

import app.annotation.EventHandler;
import okhttp3.Response;

import kotlin.jvm.internal.Intrinsics;

public class FinishChallengePresenter extends BaseApiPresenter {
    public FinishChallengeListener listener;

    public FinishChallengePresenter(FinishChallengeListener listener) {
        this.listener = listener;
    }

    /**
     * The checks are ordered: 404 and 403 first, then anything outside 400 to 498 counts as a
     * server error, and the rest are client errors. For example, 401 gives onClientError, while
     * 500, 499 and 302 all give onServerError.
     */
    public final void handleErrorStatus(int statusCode) {
        if (404 == statusCode) {
            this.listener.onNotFound(statusCode);
        } else if (403 == statusCode) {
            this.listener.onForbidden(statusCode);
        } else if (statusCode < 400 || statusCode >= 499) {
            this.listener.onServerError(statusCode);
        } else {
            this.listener.onClientError(statusCode);
        }
    }

    public void finishChallenge(Context context, ScreenlockChallengeRequest request) {
        if (isNetworkAvailable(context)) {
            registerEventBus();
            this.api.finishChallenge(request);
            return;
        }
        // Offline, no request is made and nothing is registered; the listener receives
        // onNoConnection.
        this.listener.onNoConnection();
    }

    @EventHandler(identifier = 7)
    public void onFailureFinishChallenge(RequestException event) {
        int statusCode;
        Response response = event.getResponse();
        unregisterEventBus();
        if (response != null) {
            statusCode = response.code();
        } else {
            // A failure with no response uses -100, which is below 400, so handleErrorStatus
            // reports it through onServerError(-100).
            statusCode = -100;
        }
        handleErrorStatus(statusCode);
    }

    @EventHandler(identifier = 7)
    public void onSuccessFinishChallenge(retrofit2.Response<ScreenlockChallengeResponse> response) {
        unregisterEventBus();
        // A success status with a null body falls through to handleErrorStatus with a 2xx code,
        // which also ends in onServerError.
        if (response.isSuccessful() && response.body() != null) {
            // The body is checked, then handed to the listener.
            Intrinsics.checkNotNull(response.body());
            this.listener.onFinishSuccess(response.body());
        } else {
            handleErrorStatus(response.code());
        }
    }
}
