/*
 * Biometric screen-lock activity that hands its lock decisions and results to a ScreenLockFlow
 * presenter. onCreate builds the presenter, starts its flow and checks access before calling
 * super.onCreate, so the presenter exists before the base activity's creation runs. The
 * presenter's inputs come from the launching intent (transaction information and the "from" value)
 * and from saved state (start time and uuid). onSaveInstanceState writes the start time and source
 * back to that saved state so a recreated activity can rebuild the presenter. Base-class callbacks
 * such as onError, onCancel and onSuccess are forwarded to the presenter, and the presenter ends
 * the screen through setResultCode and onFinish.
 */
package com.quanerex.android.security.security_preferences;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import app.behaviours.BehaviourRegistry;

import biometric.BiometricActivity;

import challenge.ChallengeString;
import challenge.ChallengeTracker;

import app.screenlock3.ScreenLockFlow;
import app.screenlock3.ScreenLockTracker;
import app.screenlock3.TransactionInformation;
import app.security.ScreenLockGranularityManager;

import com.quanerex.android.user_blocker.behaviours.ZalroLioBehaviour;

import config.ChallengeRepository;

import app.screenlock.SessionTimeListener;
import app.screenlock.SessionTimePresenter;

import session.SessionUtils;

import view.ScreenLockView;

@SuppressLint("GoogleAppIndexingApiWarning")
public class ScreenLockActivity extends BiometricActivity implements ScreenLockView, SessionTimeListener {

    public ScreenLockFlow presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The presenter is built, initialized and checked before super.onCreate; moving these
        // steps after it would leave presenter null for any view callback the base class makes
        // while it is being created.
        initPresenter(savedInstanceState);
        presenter.initializeFlow();
        validateAccess();
        super.onCreate(savedInstanceState);
    }

    /**
     * Returns false here; a subclass can override it, and validateAccess passes the value to
     * isLockAllowed.
     */
    public boolean isPinDisabled() {
        return false;
    }

    @Override
    public boolean isPinSet() {
        return presenter.isPinSet();
    }

    @Override
    public boolean isAccountFlagged() {
        return presenter.isAccountFlagged();
    }

    @Override
    public void onSessionTimeUpdated() {
        // do nothing for now
    }

    @Override
    public void onError(final int errCode) {
        presenter.finishWithError(errCode);
    }

    @Override
    public boolean isFallbackRequired() {
        // The fallback answer comes from whether the screen lock is supported, not from a separate
        // fallback check.
        return presenter.isScreenLockSupported();
    }

    @Override
    public void onCancel() {
        presenter.cancelLock();
    }

    @Override
    public boolean shouldForceDeviceCredential() {
        // Device credential is forced only when the presenter reports that biometrics cannot be
        // used.
        return !presenter.canUseBiometrics();
    }

    @Override
    public void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // Copies only the "from" extra from the new intent into the original intent, so later
        // reads of getIntent see the latest origin while other extras stay as first delivered.
        if (intent != null && getIntent() != null) {
            getIntent().putExtra("from", intent.getStringExtra("from"));
        }
    }

    @Override
    public boolean isDeviceSecure() {
        return presenter.isDeviceSecure();
    }

    @Override
    public boolean canShowPrompt() {
        return true;
    }

    @Override
    public boolean hasFingerprintHardware() {
        // Hardware presence is reported from the device's system features.
        return getPackageManager().hasSystemFeature(PackageManager.FEATURE_FINGERPRINT);
    }

    public TransactionInformation getTransactionInformation() {
        // Returns null when the intent, its extras or the "transaction.information" parcelable is
        // missing; otherwise it reads the parcelable a second time to return it.
        if (getIntent() == null ||
            getIntent().getExtras() == null ||
            getIntent().getParcelableExtra("transaction.information") == null) {
            return null;
        } else {
            return getIntent().getParcelableExtra("transaction.information");
        }
    }

    @Override
    public void launchDeviceCredential() {
        super.launchDeviceCredential();
        // The presenter's flow is paused while the device-credential screen is shown.
        presenter.suspendFlow();
    }

    @Override
    public void onPromptDismissed() {
        super.onPromptDismissed();
        // A dismissed prompt also suspends the flow, the same as launching device credential.
        presenter.suspendFlow();
    }

    @Override
    public int getValidationLevel() {
        // Level precedence: transaction information overrides the base level, and if the result is
        // still 0 and the presenter wants basic validation, ChallengeString.DEFAULT_LEVEL is used.
        // Example: base 3 with no transaction gives 3; base 3 with a transaction level of 0 and
        // basic validation gives the default level.
        int validationLevel = super.getValidationLevel();

        if (getTransactionInformation() != null) {
            validationLevel = getTransactionInformation().getValidationLevel();
        }

        if (validationLevel == 0 && presenter.isBasicValidation()) {
            validationLevel = ChallengeString.DEFAULT_LEVEL;
        }

        return validationLevel;
    }

    public long getStartTime(final Bundle savedInstance) {
        // No saved state marks a fresh start with -1; a restored bundle without "time.start"
        // yields 0 instead.
        if (savedInstance == null) {
            return -1L;
        } else {
            return savedInstance.getLong("time.start", 0L);
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void startFlow() {
        super.startFlow();
        // After the base flow starts, getAuthState becomes the flow id and a not-applied event is
        // tracked.
        finishValidation(getAuthState());
    }

    public final void initPresenter(final Bundle savedInstance) {
        // Builds the presenter from the intent's transaction information, the shared singletons,
        // the restored start time and uuid, and the intent's "from" value; getIntent().getExtras()
        // is dereferenced directly, so the intent must be present.
        final TransactionInformation information = getTransactionInformation();

        final ChallengeRepository config = new ChallengeRepository(getApplicationContext());
        final ChallengeTracker session = ChallengeTracker.getInstance();
        presenter = new ScreenLockFlow(this, config,
                information,
                ScreenLockManager.getInstance(),
                ScreenLockGranularityManager.getInstance(),
                new ScreenLockTracker(),
                getStartTime(savedInstance),
                session,
                new SessionTimePresenter(this, config),
                SessionUtils.INSTANCE.getFrom(getIntent().getExtras()),
                SessionUtils.INSTANCE.getUuid(savedInstance));
    }

    public final void finishValidation(final String success) {
        // The argument is stored as the flow id; it is not read as a success flag.
        presenter.setFlowId(success);
        presenter.trackNotApplied();
    }

    public void validateAccess() {
        // When the presenter does not allow locking, the flow id becomes "SHOULD_NOT_VALIDATE" and
        // the flow finishes with error code 236.
        if (!presenter.isLockAllowed(isPinDisabled())) {
            finishValidation("SHOULD_NOT_VALIDATE");
            presenter.finishWithError(236);
        }

    }

    @Override
    public void onValidationError(final int errorCode) {
        presenter.handleFailure();
    }

    @Override
    public void onSessionTimeError() {
        presenter.handleSessionTimeError();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // getStartTime reads "time.start" back when the activity is recreated; "uuid" stores the
        // presenter's source value.
        outState.putLong("time.start", presenter.getTrackStartTime());
        outState.putString("uuid", presenter.getSource());
    }

    @Override
    public void onStart() {
        // The challenge is marked as shown before the base onStart runs.
        ChallengeTracker.getInstance().setShown(true);
        super.onStart();
    }

    @Override
    public void setResultCode(final int resultCode, final Intent data) {
        setResult(resultCode, data);
    }

    @Override
    public void onFinish() {
        finish();
    }

    @Override
    public Context getAppContext() {
        return getApplicationContext();
    }

    @Override
    public void registerBehaviours(BehaviourRegistry behaviours) {
        super.registerBehaviours(behaviours);

        // When a ZalroLioBehaviour is registered, its next check is skipped; a missing behaviour
        // is ignored.
        ZalroLioBehaviour behaviour = (ZalroLioBehaviour) behaviours.getBehaviour(ZalroLioBehaviour.class);
        if (behaviour != null) {
            behaviour.skipNextCheck();
        }
    }

    @Override
    public void onSuccess(final int resultCode) {
        presenter.onValidationSuccess(resultCode);
    }
}
