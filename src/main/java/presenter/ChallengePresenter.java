package presenter;

import android.content.Intent;
import android.net.Uri;

import app.screenlock.ChallengeInfoPresenter;
import app.screenlock.FinishChallengePresenter;
import app.security.ScreenLockGranularityManager;

import challenge.ChallengeString;

import com.quanerex.android.errorhandler.v2.core.model.ErrorContext;
import com.quanerex.android.melidata.Melidata;
import com.quanerex.android.security.security_preferences.ScreenLockManager;
import com.quanerex.android.security.security_preferences.api.domain.ScreenlockChallengeInfoResponse;
import com.quanerex.android.security.security_preferences.api.domain.ScreenlockChallengeRequest;
import com.quanerex.android.security.security_preferences.challenge.ScreenLockChallengeActivity;
import com.quanerex.android.security.security_preferences.data.model.rebranding.RebrandingState;

import config.ChallengeRepository;

import service.ChallengeService;

/**
 * The screen-lock challenge of a transaction (ScreenLockChallengeActivity, its link's
 * transaction_id and callback): it reads the challenge's info from the server, has the user pass
 * the device's lock, then posts the method used to finish the transaction; a finished challenge
 * opens the callback. Written from its caller.
 */
public class ChallengePresenter {
    public final ScreenLockChallengeActivity view;
    public final ChallengeRepository config;
    public final ScreenLockManager manager;
    public final ScreenLockGranularityManager lockState;
    public final String transactionId;
    public final String callback;
    public final ChallengeService service;
    public final ScreenlockChallengeRequest request;
    public final FinishChallengePresenter finishPresenter;
    public final ChallengeInfoPresenter infoPresenter;

    public ScreenlockChallengeInfoResponse info;
    public boolean firstTime;
    /** The user is being asked to pass the lock. */
    public boolean active;
    public Integer resultCode;

    public ChallengePresenter(ScreenLockChallengeActivity view, ChallengeRepository config, ScreenLockManager manager,
                              ScreenLockGranularityManager lockState, String transactionId, String callback,
                              ChallengeService service, ScreenlockChallengeRequest request,
                              FinishChallengePresenter finishPresenter, ChallengeInfoPresenter infoPresenter) {
        this.view = view;
        this.config = config;
        this.manager = manager;
        this.lockState = lockState;
        this.transactionId = transactionId;
        this.callback = callback;
        this.service = service;
        this.request = request;
        this.finishPresenter = finishPresenter;
        this.infoPresenter = infoPresenter;
    }

    /**
     * A link without its transaction can't be challenged.
     */
    public boolean hasInitError() {
        return transactionId == null || transactionId.isEmpty();
    }

    public ErrorContext getErrorContext() {
        // A link without its transaction is a bad request: the client error's code (8).
        return view.buildErrorModel(8);
    }

    public void setFirstTime(boolean firstTime) {
        this.firstTime = firstTime;
    }

    public void prepareChallenge() {
        request.setTransactionId(transactionId);
    }

    public void onViewReady() {
        active = true;
    }

    /**
     * Asks the server for the challenge's info; the screen refreshes with it, or without it on an
     * error, and the authentication starts.
     */
    public void start() {
        infoPresenter.getChallengeInfo(view, transactionId);
    }

    public void setChallengeInfo(ScreenlockChallengeInfoResponse info) {
        this.info = info;
    }

    public boolean shouldShowTitle() {
        return !hasInitError();
    }

    public boolean isChallengeActive() {
        return active;
    }

    public boolean isFingerprintAvailable() {
        return config.isBiometricsEnabled() && service.isBiometricsAvailable();
    }

    public boolean requiresDeviceCredential() {
        return !isFingerprintAvailable();
    }

    /**
     * The lock was passed: the finish request carries the method it was passed with.
     */
    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
        request.setScreenlockMethodUsed(service.getMethodUsed(resultCode));
    }

    public void reportResult(String status, int errorCode, Integer resultCode, String authenticationType) {
        active = false;
        Melidata.newEventTrack("/screenlock/challenge/result")
                .withData("transaction_id", transactionId)
                .withData("status", status)
                .withData("error_code", errorCode)
                .withData("result_code", resultCode)
                .withData("authentication_type", authenticationType)
                .withData("first_time", firstTime)
                .send();
    }

    /**
     * The view laid over the screen while the result is sent: it posts the result.
     */
    public void onViewInflated() {
        finishPresenter.finishChallenge(view, request);
    }

    public String getMessage() {
        return info != null && info.getMessage() != null ? info.getMessage() : view.getString(ChallengeString.MESSAGE);
    }

    public boolean isCyanIcon() {
        return info != null && "cyan".equals(info.getIcon());
    }

    public RebrandingState getRebrandingState() {
        return service.getRebrandingState();
    }

    /**
     * The transaction is finished: the lock's window starts again, and the callback opens.
     */
    public void onSuccess() {
        lockState.startWindow();
        view.setResult(android.app.Activity.RESULT_OK);
        if (callback != null) {
            view.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(callback)));
        }
    }

    public void logError(String status, Integer errorType) {
        Melidata.newEventTrack("/screenlock/challenge/error")
                .withData("transaction_id", transactionId)
                .withData("status", status)
                .withData("error_type", errorType)
                .send();
    }

    public void onErrorShown() {
        active = false;
    }

    public void clearChallenge() {
        active = false;
        prepareChallenge();
    }
}
