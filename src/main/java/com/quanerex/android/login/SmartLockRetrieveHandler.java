/*
 * Reads a saved credential from Smart Lock during login. Events from the authentication layer
 * deliver a single credential, report a failure, or require a resolution. Usable credentials go to
 * ChallengeResponses.handleCredential, while failures and cancels are tracked and restart the
 * login transaction through resetFlow. A resolution reuses the base class flow under request code
 * 5456, and its result comes back through onActivityResult.
 */
package com.quanerex.android.login;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.google.android.gms.auth.api.credentials.Credential;
import com.quanerex.android.authentication.Authentication;
import com.quanerex.android.authentication.SmartLockFailedCredentialsEvent;
import com.quanerex.android.authentication.SmartLockResolutionRequiredEvent;
import com.quanerex.android.authentication.SmartLockSingleCredentialEvent;

import app.login.tracking2.SmartLockTracker;

public class SmartLockRetrieveHandler extends SmartLockHandler {

    public final SmartLockTracker tracker;

    public SmartLockRetrieveHandler(LoginRequestParams params) {
        super();
        requestCode = 5456;
        tracker = new SmartLockTracker();
        setApplication(params.application);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for this handler's code with non-null data counts as a pick. Any other
        // code, a cancel, or missing data is tracked as a cancel and resets the flow.
        if (requestCode == 5456 && resultCode == Activity.RESULT_OK && data != null) {
            tracker.trackCredentialSelected();
            Credential credential = data.getParcelableExtra("com.google.android.gms.credentials.Credential");
            ChallengeResponses.handleCredential(credential);
        } else {
            tracker.trackCancel();
            ChallengeResponses.resetFlow();
        }
    }

    public final void reportError(String msg) {
        tracker.trackRetrieveFailure(msg);
        ChallengeResponses.resetFlow();
    }

    public final boolean hasUsableCredential(Credential credential) {
        // Both a non-empty id and a non-empty password are needed; an id-only credential is
        // reported as empty credentials.
        return !TextUtils.isEmpty(credential.getId()) && !TextUtils.isEmpty(credential.getPassword());
    }

    public void openLoginScreen() {
        Authentication.clearSession();
    }

    public void onEvent(SmartLockSingleCredentialEvent event) {
        Credential credential = event.getCredential();
        if (credential != null && hasUsableCredential(credential)) {
            ChallengeResponses.handleCredential(credential);
        } else {
            reportError("empty credentials");
        }
    }

    public void onEvent(SmartLockFailedCredentialsEvent event) {
        reportError(getStatusMessage(event.getErrorCode()));
    }

    public void onEvent(SmartLockResolutionRequiredEvent event) {
        // Exceptions from reading the resolution or launching the helper activity are reported
        // with their message instead of propagating.
        try {
            resolvableException = event.getResolution();
            launchResolutionActivity();
        } catch (Exception e) {
            reportError(e.getMessage());
        }
    }
}
