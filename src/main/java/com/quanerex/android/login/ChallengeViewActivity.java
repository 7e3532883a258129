/*
 * Extends the base challenge screen with the shared input form: reading the typed value,
 * submitting it, locking and unlocking the UI around a request, and showing errors. When a
 * reCAPTCHA client has been started, submit locks the UI and asks the client for a token before it
 * hands the input and credentials to the subclass's submitData; otherwise the input goes straight
 * through. A new intent carries a fresh resource, whose errors or reCAPTCHA challenge may open the
 * generic web view screen, which receives the resource as JSON. Whether a request is in progress
 * survives recreation through saved state.
 */
package com.quanerex.android.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;

import recaptcha.ErrorCallback;
import recaptcha.RecaptchaManager;
import recaptcha.SuccessCallback;
import app.login.tracking2.LoginTracker;

import com.quanerex.android.jaltebex.button.AndesButton;
import com.quanerex.android.jaltebex.progress.AndesProgressIndicatorIndeterminate;
import com.quanerex.android.jaltebex.textfield.AndesTextfield;
import com.quanerex.android.jaltebex.textview.SelteTec;
import com.quanerex.android.commons.serialization.Parsers;
import com.quanerex.android.login.api.LoginExceptionCode;
import com.quanerex.android.login.api.LoginRequestException;
import com.quanerex.android.login.api.data.ChallengeResponseResource;
import com.quanerex.android.login_components.LoginTagView;

import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;

public abstract class ChallengeViewActivity extends BaseChallengeActivity {
    /**
     * Runtime simple name, so each subclass reports its own name to back tracking through
     * getViewName.
     */
    public final String className = getClass().getSimpleName();
    public ViewGroup container;
    /**
     * Created by subclasses through createChallengeView; hideProgress, lockUi, showError and
     * setRetryListener use it without a null check, so it must exist before they run.
     */
    public ConstrainedLoginView challengeView;
    public AndesButton primaryButton;
    public AndesButton secondaryButton;
    public SelteTec subtitleText;
    public AndesTextfield inputField;
    public LoginTagView tagView;
    public SelteTec titleText;
    public AndesProgressIndicatorIndeterminate progressIndicator;
    public NestedScrollView scrollView;
    public RecaptchaManager recaptchaClient;
    public LoginTrackingHelper trackingHelper = new LoginTrackingHelper();
    /**
     * True from lockUi until showLoading; saved and restored across recreation.
     */
    public boolean requestInProgress;

    /**
     * Plain input without reCAPTCHA credentials, used when no client was started.
     */
    public AuthResult createChallengeData(String input) {
        return new AuthResult(input);
    }

    public abstract void handleError(ChallengeResponseResource.Error error);

    public abstract String getInputValue();

    public abstract String getRecaptchaAction();

    public abstract void submitData(AuthResult authResult);

    public final boolean hasErrors() {
        Set<ChallengeResponseResource.Error> set = this.challengeResource.errors;
        if (set == null || set.isEmpty()) {
            return false;
        }
        return true;
    }

    public final void showErrors(ChallengeResponseResource challengeResponseResource) {
        Set<ChallengeResponseResource.Error> set = challengeResponseResource.errors;
        if (set != null && !set.isEmpty()) {
            // Each "recaptcha" error opens the web view instead of reaching the subclass's
            // handleError.
            for (ChallengeResponseResource.Error error : set) {
                if (error.code.equals("recaptcha")) {
                    launchWebView();
                } else {
                    handleError(error);
                }
            }
        }
    }

    public void handleRecaptcha() {
        // The current response is put back onto the resource before launch, so the JSON handed to
        // the web view carries it.
        if (this.challengeResource.hasChallenge("recaptcha")) {
            ChallengeResponseResource.Response response = this.challengeResource.response;
            if (response != null) {
                this.challengeResource.putResponse(response);
            }
            launchWebView();
        }
    }

    public final void handleChallengeResponse() {
        // Errors are shown only when reCAPTCHA is enabled; with it disabled, a resource with
        // errors falls through to the responses check like any other.
        if (hasErrors() && isRecaptchaEnabled()) {
            this.challengeTracker.trackChallengeError(this.challengeResource);
            showErrors(this.challengeResource);
            return;
        }
        List<ChallengeResponseResource.Response> list = this.challengeResource.responses;
        if (list != null && !list.isEmpty()) {
            handleRecaptcha();
        }
    }

    public ConstrainedLoginView createChallengeView(LoginViewComponents loginViewComponents) {
        // Requires embedded.login.navigation to be present on the resource.
        return new ConstrainedLoginView(loginViewComponents, this, Platform.ofId(this.challengeResource.embedded.login.navigation.platformId));
    }

    public final String getViewName() {
        return TextUtils.isEmpty(this.className) ? "view_not_found" : this.className;
    }

    @Override
    public void showLoading() {
        // Undoes lockUi's flags, buttons and overlay; the field state reset and the hidden
        // keyboard are not restored.
        this.backEnabled = true;
        this.requestInProgress = false;
        ConstrainedLoginView constrainedLoginView = this.challengeView;
        if (constrainedLoginView != null) {
            constrainedLoginView.enableButtons();
            this.challengeView.hideLoadingOverlay();
        }
    }

    public void hideProgress() {
        this.challengeView.hideLoadingOverlay();
    }

    /**
     * The footer that the screen gave its challenge view (LoginViewComponents.setFooterAndOverlay).
     */
    public View getFooterView() {
        return this.challengeView.getFooterView();
    }

    /**
     * Called by a screen once its views show the challenge; the reCAPTCHA client starts here, as
     * the identification and password screens start it at the end of their setup, so that submit
     * asks it for a token. A screen that already shows its challenge's errors keeps them: starting
     * the client locks the UI, which clears the field's error.
     */
    public void onViewReady() {
        if (!hasErrors()) {
            startRecaptcha();
        }
    }

    public void startRecaptcha() {
        // Locks first, so the user can't submit before the client is ready; only the success
        // callback below unlocks the screen.
        lockUi();
        RecaptchaManager recaptchaManager = new RecaptchaManager();
        this.recaptchaClient = recaptchaManager;
        recaptchaManager.initializeIfAvailable(this, new SuccessCallback() {
            @Override
            public void onSuccess() {
                // Posted through runOnUiThread so the view changes run on the main thread,
                // whichever thread calls back.
                ChallengeViewActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ChallengeViewActivity.this.showLoading();
                    }
                });
            }
        });
    }

    @Override
    public void showError(LoginRequestException loginRequestException) {
        // Unlike the base class, which opens the error screen, this keeps the user here with a
        // snackbar whose retry action resubmits the current input.
        this.challengeView.showErrorSnackbar(loginRequestException, getString(LoginStrings.snackbarRetryAction), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChallengeViewActivity.this.submit();
            }
        });
    }

    public void startActivityWithResponse(Intent intent) {
        // Serialized under the "response" key that restoreResource reads, so the next screen
        // starts with the current resource.
        String json = Parsers.getDefault().toJson(this.challengeResource);
        Bundle bundle = new Bundle();
        bundle.putString("response", json);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    public void launchWebView() {
        startActivityWithResponse(new Intent(getBaseContext(), LoginGenericWebViewActivity.class));
    }

    public void setupToolbar() {
        getSupportActionBarCompat();
        // The toolbar is set up only when the compat toolbar exists; the title is null unless a
        // subclass overrides getScreenTitle.
        if (getToolbarCompat() != null) {
            getToolbarCompat().setTitle(getScreenTitle());
            getToolbarCompat().setNavigationContentDescription(getString(LoginStrings.toolbarNavigationDescription));
            getToolbarCompat().setBackgroundColor(getResources().getColor(ColorIds.colorSeventh));
        }
        ConstrainedLoginView constrainedLoginView = this.challengeView;
        if (constrainedLoginView != null) {
            constrainedLoginView.setToolbarImportance(2);
        }
    }

    public void setRetryListener() {
        // The first button becomes a retry that runs the full submit, including the empty-input
        // check.
        this.challengeView.setFirstButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChallengeViewActivity.this.submit();
            }
        });
    }

    public void lockUi() {
        // Marks a request as running and blocks the back key until showLoading.
        this.backEnabled = false;
        this.requestInProgress = true;
        this.challengeView.resetFieldState();
        this.challengeView.disableButtons();
        this.challengeView.hideKeyboard();
        this.challengeView.showLoadingOverlay(true);
    }

    public void submit() {
        // Only spaces are stripped for the emptiness check, so "  " shows the field error while a
        // tab-only value passes; getInputValue must not return null.
        String emptyInputError = getString(LoginStrings.emptyInputError);
        String inputValue = getInputValue();
        if (TextUtils.isEmpty(inputValue.replace(" ", ""))) {
            this.challengeView.showFieldError(emptyInputError);
            return;
        }
        RecaptchaManager recaptchaManager = this.recaptchaClient;
        if (recaptchaManager != null) {
            // The callback reads the input again when it runs, instead of reusing the value
            // checked above, and pairs its argument with the same reCAPTCHA action.
            lockUi();
            recaptchaManager.requestToken(this, getRecaptchaAction(), new ErrorCallback() {
                @Override
                public void onError(String credentialKey) {
                    String inputValue = ChallengeViewActivity.this.getInputValue();
                    CredentialPair credentialPair = new CredentialPair(credentialKey, ChallengeViewActivity.this.getRecaptchaAction());
                    ChallengeViewActivity.this.submitData(new AuthResult(inputValue, credentialPair));
                }
            });
            return;
        }
        // Without a client, the UI is not locked before submitData.
        submitData(createChallengeData(inputValue));
    }

    @Override
    public void onBackPressed() {
        // Tracking runs even when the base class swallowed the back press; it assumes
        // challengeResource is set whenever the tracker is.
        super.onBackPressed();
        LoginTracker loginTracker = this.challengeTracker;
        if (loginTracker != null) {
            loginTracker.trackBack(getViewName(), this.challengeType, this.trackingId, this.challengeResource.getAuthenticationId());
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Runs after the base onCreate has already restored the resource.
        if (bundle == null) {
            this.requestInProgress = false;
        } else {
            this.requestInProgress = bundle.getBoolean("request_in_progress");
        }
    }

    @Override
    public void onDestroy() {
        RecaptchaManager recaptchaManager = this.recaptchaClient;
        // Only a screen that started reCAPTCHA has a client here.
        if (recaptchaManager != null) {
            recaptchaManager.startVerification(this);
        }
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Unlocks the screen before the new resource is handled, whatever the outcome of the
        // parse.
        showLoading();
        try {
            String responseJson = intent.getStringExtra("response");
            if (TextUtils.isEmpty(responseJson)) {
                throw new NoSuchElementException();
            } else {
                // Replaces the resource without calling storeTrackingInfo, so trackingId and
                // challengeType keep the values from the resource restored in onCreate.
                this.challengeResource = parseResource(responseJson);
                if (this.challengeResource != null) {
                    handleChallengeResponse();
                }
            }
        } catch (NoSuchElementException unused) {
            // A missing extra here uses a different exception code from the one restoreResource
            // uses.
            finishWithError(new LoginRequestException(LoginExceptionCode.CHALLENGE_INTENT_RESOURCE_NOT_FOUND));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        bundle.putBoolean("request_in_progress", this.requestInProgress);
        super.onSaveInstanceState(bundle);
    }
}
