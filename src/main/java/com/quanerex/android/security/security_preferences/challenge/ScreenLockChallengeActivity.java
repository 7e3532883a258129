/*
 * Runs a screen-lock challenge for one transaction. onCreate builds a ChallengePresenter from the
 * intent URI's transaction_id and callback parameters and, unless the presenter reports an init
 * error, binds the views and starts the challenge. onSuccess and onError toggle ChallengeTracker's
 * active flag and report the result. The listener callbacks (onInfo*, onFinishSuccess and the
 * HTTP-error ones) mostly remove the inflated challenge overlay first. They then refresh the
 * screen, show an error screen or snackbar, or finish.
 */
package com.quanerex.android.security.security_preferences.challenge;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.quanerex.android.jaltebex.snackbar.duration.AndesSnackbarDuration;
import com.quanerex.android.jaltebex.snackbar.type.AndesSnackbarType;
import com.quanerex.android.jaltebex.textview.SelteTec;
import com.quanerex.android.errorhandler.v2.core.model.ErrorContextBuilder;
import com.quanerex.android.errorhandler.v2.core.model.ScreenAction;
import com.quanerex.android.security.security_preferences.ScreenLockManager;
import com.quanerex.android.security.security_preferences.api.domain.ScreenlockChallengeInfoResponse;
import com.quanerex.android.security.security_preferences.api.domain.ScreenlockChallengeRequest;
import com.quanerex.android.security.security_preferences.api.domain.ScreenlockChallengeResponse;
import com.quanerex.android.security.security_preferences.data.model.rebranding.RebrandingState;

import app.errorhandler.ui2.ErrorViewRenderer;

import app.screenlock.ChallengeInfoPresenter;
import app.screenlock.FinishChallengeListener;
import app.screenlock.FinishChallengePresenter;
import app.screenlock.InfoChallengeListener;

import biometric.BiometricActivity;

import screenlock.ChallengeLayout;
import challenge.ChallengeString;
import challenge.ChallengeTracker;
import screenlock.ChallengeViewId;
import screenlock.IconRebrandedCyan;
import app.security.ScreenLockGranularityManager;

import androidx.appcompat.content.res.AppCompatResources;

import presenter.ChallengePresenter;

import service.ChallengeApi;
import service.ChallengeService;

import config.ChallengeRepository;

import snackbar.ErrorSnackbar;

import snackbarcallback.SnackbarListener;

import java.net.UnknownHostException;

public class ScreenLockChallengeActivity extends BiometricActivity implements FinishChallengeListener, InfoChallengeListener {

    public ChallengePresenter presenter;
    public FrameLayout errorContainer;
    public SelteTec messageText;
    public ImageView iconView;
    public View inflatedView;
    public ViewGroup rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content root is captured before setContentView, and both the challenge overlay and
        // the init-error view are placed in it.
        rootView = findViewById(android.R.id.content);
        restored = true;
        initPresenter();

        boolean hasInitError = presenter.hasInitError();

        // This runs only on a fresh launch; after recreation setFirstTime is not called, so the
        // rebuilt presenter keeps whatever default it starts with.
        if (savedInstanceState == null) {
            presenter.setFirstTime(!hasInitError);
        }

        // On an init error none of the challenge views are bound and startChallenge is skipped;
        // canShowPrompt also reports false in this state.
        if (hasInitError) {
            ErrorViewRenderer.showThrowableErrorView(rootView, new Error(), presenter.getErrorContext());
        } else {
            presenter.prepareChallenge();
            setContentView(ChallengeLayout.ACTIVITY);
            // The views are bound before presenter.onViewReady and startChallenge, because the
            // callbacks in this class read errorContainer, messageText and iconView.
            errorContainer = findViewById(ChallengeViewId.ERROR_CONTAINER);
            errorContainer.setVisibility(View.GONE);
            messageText = findViewById(ChallengeViewId.MESSAGE_TEXT);
            iconView = findViewById(ChallengeViewId.ICON_VIEW);
            findViewById(ChallengeViewId.RETRY_BUTTON).setOnClickListener(this::onRetryClick);
            presenter.onViewReady();
        }

        if (!hasInitError) {
            startChallenge();
        }
    }

    public final void initPresenter() {
        // The activity is passed as the view and as the listener to both FinishChallengePresenter
        // and ChallengeInfoPresenter, so their results arrive in this class's callbacks.
        presenter = new ChallengePresenter(
                this,
                new ChallengeRepository(getApplicationContext()),
                ScreenLockManager.getInstance(),
                ScreenLockGranularityManager.getInstance(),
                getIntentQueryParam("transaction_id"),
                getIntentQueryParam("callback"),
                new ChallengeService(new ChallengeApi(ScreenLockManager.getInstance())),
                new ScreenlockChallengeRequest(),
                new FinishChallengePresenter(this),
                new ChallengeInfoPresenter(this)
        );
    }

    public void startChallenge() {
        presenter.start();
    }

    @Override
    public int getTitleRes() {
        return presenter.shouldShowTitle() ? ChallengeString.TITLE : 0;
    }

    public boolean isChallengeActive() {
        return presenter.isChallengeActive();
    }

    @Override
    public boolean canShowPrompt() {
        return !presenter.hasInitError();
    }

    @Override
    public boolean shouldForceDeviceCredential() {
        return presenter.requiresDeviceCredential();
    }

    @Override
    public void launchDeviceCredential() {
        super.launchDeviceCredential();
        // The active flag is raised after super has launched the credential screen, and it is
        // lowered again in onSuccess and onError.
        ChallengeTracker.getInstance().setActive(true);
    }

    @Override
    public void startBiometricPrompt() {
        super.startBiometricPrompt();
        ChallengeTracker.getInstance().setActive(true);
    }

    @Override
    public boolean isDeviceSecure() {
        return false;
    }

    @Override
    public boolean hasFingerprintHardware() {
        return presenter.isFingerprintAvailable();
    }

    @Override
    public void onSuccess(int resultCode) {
        // The result code is saved on the presenter before reporting, and -1 fills the error-code
        // slot of a success report; the challenge overlay is then inflated and onViewInflated is
        // called.
        ChallengeTracker.getInstance().setActive(false);
        presenter.setResultCode(resultCode);
        presenter.reportResult("success", -1, resultCode, getAuthState());
        showChallengeView();
    }

    @Override
    public void onError(int errorCode) {
        ChallengeTracker.getInstance().setActive(false);
        presenter.reportResult("error", errorCode, null, getAuthState());
    }

    @Override
    public void onNoConnection() {
        // The overlay is removed first so it does not cover the error screen, which lives in the
        // content layout beneath it.
        removeChallengeView();
        showNetworkError();
    }

    public void showChallengeView() {
        inflateChallengeView();
        presenter.onViewInflated();
    }

    @Override
    public void onServerError(int errorType) {
        removeChallengeView();
        // changeActivity is false, so the snackbar only logs when shown, and the activity stays
        // open without its challenge overlay.
        showSnackbarError("internal_server_error", false, errorType);
    }

    @Override
    public void onClientError(int errorType) {
        removeChallengeView();
        // The button's action reports bad_request and finishes the activity through
        // showErrorAndFinish rather than restarting the challenge; 8 flows only into
        // buildErrorModel.
        showErrorWithRetry(() -> handleBadRequest(errorType), 8);
    }

    @Override
    public void onStart() {
        ChallengeTracker.getInstance().setVisible(true);
        super.onStart();
    }

    @Override
    public void onForbidden(final int errorType) {
        removeChallengeView();
        // changeActivity is true, so the activity finishes once the snackbar is dismissed.
        showSnackbarError("forbidden", true, errorType);
    }

    @Override
    public void onNotFound(int errorType) {
        removeChallengeView();
        showErrorWithRetry(() -> handleTransactionNotFound(errorType), 9);
    }

    public void refreshScreen() {
        // The message is written only when the views were bound and there is no init error; the
        // icon update and startFlow run either way.
        if (messageText != null && !presenter.hasInitError()) {
            messageText.setText(presenter.getMessage());
        }
        updateIcon();
        startFlow();
    }

    public void finishActivity() {
        finish();
    }

    public void inflateChallengeView() {
        // The view is inflated against rootView with attachToRoot false so it takes its layout
        // params from the root, then added by hand as the last child so it draws above the
        // content.
        inflatedView = getLayoutInflater().inflate(ChallengeLayout.CHALLENGE_VIEW, rootView, false);
        rootView.addView(inflatedView);
    }

    public void removeChallengeView() {
        // Only the view from the latest inflateChallengeView is tracked, so inflating twice with
        // no removal in between leaves the earlier view in rootView.
        rootView.removeView(inflatedView);
    }

    @Override
    public void onFinishSuccess(ScreenlockChallengeResponse screenlockChallengeResponse) {
        // Removes the overlay, lets the presenter act on success, then closes the screen; the
        // response object itself is not read.
        removeChallengeView();
        presenter.onSuccess();
        finishActivity();
    }

    public final com.quanerex.android.errorhandler.v2.core.model.ErrorContext buildErrorModel(int httpCode) {
        return new ErrorContextBuilder("SLK", httpCode, this.getClass().getSimpleName()).build();
    }

    public final void showErrorAndFinish(String status, Integer errorType) {
        errorContainer.setVisibility(View.GONE);
        coverChallenge(false);
        reportError(status, errorType);
        finishActivity();
    }

    // While the error container shows, the challenge's views it covers take no D-pad focus.
    private void coverChallenge(boolean covered) {
        ((ViewGroup) messageText.getParent()).setDescendantFocusability(covered ? ViewGroup.FOCUS_BLOCK_DESCENDANTS : ViewGroup.FOCUS_BEFORE_DESCENDANTS);
    }

    public void reportError(String status, Integer errorType) {
        presenter.logError(status, errorType);
    }

    public final void showErrorWithRetry(Function0<Unit> retryAction, int httpCode) {
        // The caller's action becomes the error screen's single button, labelled with the retry
        // string; onErrorShown and the focus block both happen before the container is made
        // visible.
        final com.quanerex.android.errorhandler.v2.core.model.ErrorContext errorContext = buildErrorModel(httpCode);
        final ScreenAction retryButtonAction = new ScreenAction(getString(
                ChallengeString.RETRY), retryAction);
        presenter.onErrorShown();
        coverChallenge(true);
        errorContainer.setVisibility(View.VISIBLE);
        ErrorViewRenderer.showThrowableScreen(errorContainer, new Error(), errorContext, retryButtonAction);
    }

    public final void showNetworkError() {
        presenter.onErrorShown();
        coverChallenge(true);
        errorContainer.setVisibility(View.VISIBLE);
        // Code 0 goes to buildErrorModel, and an UnknownHostException rather than a plain Error is
        // handed to the renderer; the button runs retryLastAction.
        final com.quanerex.android.errorhandler.v2.core.model.ErrorContext errorContext = buildErrorModel(0);
        final ScreenAction retryButtonAction = new ScreenAction(getString(
                ChallengeString.RETRY), this::retryLastAction);

        ErrorViewRenderer.showThrowableScreen(errorContainer, new UnknownHostException(), errorContext, retryButtonAction);

    }

    /**
     * Returns Unit.INSTANCE so the method reference fits the Kotlin Function0<Unit> that
     * ScreenAction takes.
     */
    public final Unit retryLastAction() {
        hideErrorAndReset(errorContainer);
        return Unit.INSTANCE;
    }

    public final void hideErrorAndReset(View view) {
        errorContainer.setVisibility(View.GONE);
        coverChallenge(false);
        resetChallenge();
    }

    public void resetChallenge() {
        // The presenter's challenge is cleared before a fresh overlay is inflated and
        // onViewInflated is called.
        presenter.clearChallenge();
        showChallengeView();
    }

    public ErrorSnackbar createSnackbar() {
        // The text is always the generic error string whatever the status; the status reaches only
        // the log, through the listener.
        return new ErrorSnackbar(
                getApplicationContext(),
                rootView,
                AndesSnackbarType.ERROR,
                getString(ChallengeString.GENERIC_ERROR),
                AndesSnackbarDuration.SHORT
        );
    }

    public void showSnackbarError(final String status, final boolean changeActivity, final Integer errorType) {
        ErrorSnackbar errorSnackbar = createSnackbar();
        errorSnackbar.setCallback(createSnackbarListener(status, changeActivity, errorType));
        errorSnackbar.show();
    }

    public SnackbarListener createSnackbarListener(final String status, final boolean changeActivity, final Integer errorType) {
        // onShow logs the status and errorType, and onDismiss closes the activity only when
        // changeActivity is true.
        return new SnackbarListener() {
            @Override
            public void onDismiss() {
                if (changeActivity) {
                    finishActivity();
                }
            }

            @Override
            public void onShow() {
                reportError(status, errorType);
            }
        };
    }

    public final int getDefaultIconRes() {
        return isCyanRebranding()? IconRebrandedCyan.DEFAULT_REBRANDED : IconRebrandedCyan.DEFAULT_LEGACY;
    }

    public final int getCyanIconRes() {
        return isCyanRebranding() ? IconRebrandedCyan.CYAN_REBRANDED : IconRebrandedCyan.CYAN_LEGACY;
    }

    public void updateIcon() {
        // There are four outcomes: a cyan icon with CYAN rebranding gives CYAN_REBRANDED, a cyan
        // icon otherwise gives CYAN_LEGACY, and the same split picks DEFAULT_REBRANDED or
        // DEFAULT_LEGACY.
        int iconRes = presenter.isCyanIcon() ? getCyanIconRes() : getDefaultIconRes();
        iconView.setImageDrawable(AppCompatResources.getDrawable(this, iconRes));
    }

    @Override
    public void onInfoSuccess(ScreenlockChallengeInfoResponse challengeInfoResponse) {
        // The info is stored on the presenter before refreshing, so the refresh that follows can
        // use it.
        presenter.setChallengeInfo(challengeInfoResponse);
        refreshAfterSuccess();
    }

    public final void refreshAfterSuccess() {
        removeChallengeView();
        refreshScreen();
    }

    @Override
    public void onInfoBadRequest() {
        removeChallengeView();
        finish();
    }

    @Override
    public void onInfoError() {
        // Refreshes exactly as on success but stores no info, so the screen shows whatever the
        // presenter already holds.
        refreshAfterSuccess();
    }

    public final Unit handleBadRequest(final int errorType) {
        showBadRequestError(errorType);
        return Unit.INSTANCE;
    }

    public final void showBadRequestError(final int errorType) {
        showErrorAndFinish("bad_request", errorType);
    }

    public final void onRetryClick(View view) {
        // The retry button reruns onViewReady and startFlow, but not presenter.start or
        // prepareChallenge.
        proceedAfterChallenge();
    }

    public final void proceedAfterChallenge() {
        presenter.onViewReady();
        startFlow();
    }

    public final Unit handleTransactionNotFound(final int errorType) {
        showTransactionNotFound(errorType);
        return Unit.INSTANCE;
    }

    public final void showTransactionNotFound(final int errorType) {
        showErrorAndFinish("transaction_not_found", errorType);
    }

    public String getIntentQueryParam(String key) {
        // Null when the intent has no data URI; Uri.getQueryParameter also returns null for a
        // missing key.
        String queryParam = null;
        Uri data = getIntent().getData();
        if (data != null) {
            queryParam = data.getQueryParameter(key);
        }
        return queryParam;
    }

    public final boolean isCyanRebranding() {
        // Calling equals on the constant keeps a null rebranding state from throwing; null counts
        // as not cyan, which gives the legacy icons.
        return RebrandingState.CYAN.equals(presenter.getRebrandingState());
    }
}
