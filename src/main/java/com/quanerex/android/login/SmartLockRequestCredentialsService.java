/*
 * Retrieves a stored Smart Lock credential and reports the outcome through the inherited result
 * handler, tracking each outcome. A request is started through SmartLockAuthenticator, and the
 * answer arrives as one of three events: a single credential, a failure status, or a resolution
 * that needs an activity shown to the user. In the resolution case the result comes back later
 * through retrievedData, matched by request code.
 */
package com.quanerex.android.login;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.google.android.gms.auth.api.credentials.Credential;
import com.quanerex.android.authentication.SmartLockAuthenticator;
import com.quanerex.android.authentication.SmartLockFailedCredentialsEvent;
import com.quanerex.android.authentication.SmartLockResolutionRequiredEvent;
import com.quanerex.android.authentication.SmartLockSingleCredentialEvent;

import tracking.SmartLockEventTracker;

class SmartLockRequestCredentialsService extends SmartLockService {

    private static final int REQUEST_CREDENTIALS_SERVICE_RESULT_CODE = 5456;

    private final SmartLockEventTracker smartLockEventTracker;

    /**
     * Only the application is taken from the config; the request code set here is what
     * retrievedData later checks to recognise its own activity result.
     */
    public SmartLockRequestCredentialsService(final SmartLockServiceConfig config) {
        this.smartLockEventTracker = new SmartLockEventTracker();
        this.requestCode = REQUEST_CREDENTIALS_SERVICE_RESULT_CODE;
        setApplication(config.application);
    }

    private void fail(final String failCause) {
        smartLockEventTracker.trackFailure(failCause);
        resultHandler.onFailure();
    }

    /**
     * True only when id and password are both non-empty; TextUtils.isEmpty counts null as empty.
     */
    private boolean isNotEmptyCredential(final Credential credential) {
        return !TextUtils.isEmpty(credential.getId()) && !TextUtils.isEmpty(credential.getPassword());
    }

    public void onEvent(final SmartLockSingleCredentialEvent event) {
        final Credential credential = event.getCredential();
        // The null check must come first, because isNotEmptyCredential dereferences the
        // credential.
        if (credential == null || (!isNotEmptyCredential(credential))) {
            fail("empty credentials");
        } else {
            resultHandler.onSuccess(credential);
        }
    }

    public void requestSmartLockCredentials() {
        SmartLockAuthenticator.requestSmartLockCredentials();
    }

    @Override
    public void retrievedData(final int requestCode, final int resultCode, final Intent data) {
        // Any other request code, a cancelled result or missing data is tracked as a cancel rather
        // than a failure, and the handler is told it failed.
        if ((REQUEST_CREDENTIALS_SERVICE_RESULT_CODE == requestCode) && (Activity.RESULT_OK == resultCode) && (data != null)) {
            smartLockEventTracker.trackSuccess();
            resultHandler.onSuccess((Credential) data.getParcelableExtra(Credential.EXTRA_KEY));
        } else {
            smartLockEventTracker.trackCancel();
            resultHandler.onFailure();
        }
    }

    public void onEvent(final SmartLockFailedCredentialsEvent event) {
        fail(getStatusName(event.getStatusCode()));
    }

    public void onEvent(final SmartLockResolutionRequiredEvent event) {
        // The resolution is stored before the activity is started so the inherited start method
        // can use it; any exception's message becomes the tracked failure cause.
        try {
            resolution = event.getResolution();
            startResolutionRequiredActivity();
        } catch (final Exception ex) {
            fail(ex.getMessage());
        }
    }
}
