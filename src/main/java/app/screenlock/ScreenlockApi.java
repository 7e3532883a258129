package app.screenlock;

import com.quanerex.android.restclient.adapter.bus.entity.PendingRequest;
import com.quanerex.android.security.security_preferences.api.domain.ScreenlockChallengeInfoResponse;
import com.quanerex.android.security.security_preferences.api.domain.ScreenlockChallengeRequest;
import com.quanerex.android.security.security_preferences.api.domain.ScreenlockChallengeResponse;

import annotations.BodyParam;
import annotations.GetRequest;
import annotations.PathParam;
import annotations.PostRequest;
import annotations.PutRequest;
import app.auth3.LoginRequired;
import events.RequestIdentifier;
import security.request.SecurityStatusRequest;

public interface ScreenlockApi {
    @RequestIdentifier(identifier = 7)
    @PostRequest("screenlock/challenge/finish")
    @LoginRequired
    PendingRequest<ScreenlockChallengeResponse> finishChallenge(@BodyParam ScreenlockChallengeRequest screenlockChallengeRequest);

    @RequestIdentifier(identifier = 10)
    @GetRequest("screenlock/challenge/info/{transaction_id}")
    @LoginRequired
    PendingRequest<ScreenlockChallengeInfoResponse> getChallengeInfo(@PathParam("transaction_id") String str);

    /**
     * Despite the get name, this is a PUT. It is sent by SessionTimePresenter.
     */
    @RequestIdentifier(identifier = 2)
    @PutRequest("screenlock/last_authentications")
    @LoginRequired
    PendingRequest<Void> getLastAuthentications();

    /**
     * Sent by ScreenlockStatusPresenter; the result is ignored.
     */
    @RequestIdentifier(identifier = 6)
    @PostRequest("user/devices/screenlock/status")
    @LoginRequired
    PendingRequest<Void> updateScreenlockStatus(@BodyParam SecurityStatusRequest securityStatusRequest);
}
