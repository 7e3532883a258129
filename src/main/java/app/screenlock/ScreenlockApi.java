/*
 * Retrofit endpoints for the screenlock flow. Every call requires a logged-in user and returns a
 * PendingRequest. Each carries a RequestIdentifier that the presenters' EventHandler methods
 * repeat to receive its result.
 */
package app.screenlock;

import com.quanerex.android.restclient.adapter.bus.entity.PendingRequest;
import com.quanerex.android.security.security_preferences.api.domain.ScreenlockChallengeInfoResponse;
import com.quanerex.android.security.security_preferences.api.domain.ScreenlockChallengeRequest;
import com.quanerex.android.security.security_preferences.api.domain.ScreenlockChallengeResponse;

import app.auth3.LoginRequired;
import app.subscription.RequestIdentifier;
import security.request.SecurityStatusRequest;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface ScreenlockApi {
    /**
     * POSTs the challenge request body; results go to the FinishChallengePresenter handlers with
     * identifier 7.
     */
    @RequestIdentifier(identifier = 7)
    @POST("screenlock/challenge/finish")
    @LoginRequired
    PendingRequest<ScreenlockChallengeResponse> finishChallenge(@Body ScreenlockChallengeRequest screenlockChallengeRequest);

    /**
     * The transaction id fills the path segment; results go to the ChallengeInfoPresenter handlers
     * with identifier 10.
     */
    @RequestIdentifier(identifier = 10)
    @GET("screenlock/challenge/info/{transaction_id}")
    @LoginRequired
    PendingRequest<ScreenlockChallengeInfoResponse> getChallengeInfo(@Path("transaction_id") String transactionId);

    /**
     * Issues a PUT despite the get prefix in its name and returns no body; SessionTimePresenter
     * handles identifier 2.
     */
    @RequestIdentifier(identifier = 2)
    @PUT("screenlock/last_authentications")
    @LoginRequired
    PendingRequest<Void> getLastAuthentications();

    /**
     * POSTs the device's screenlock status; ScreenlockStatusPresenter handles identifier 6.
     */
    @RequestIdentifier(identifier = 6)
    @POST("user/devices/screenlock/status")
    @LoginRequired
    PendingRequest<Void> updateScreenlockStatus(@Body SecurityStatusRequest securityStatusRequest);
}
