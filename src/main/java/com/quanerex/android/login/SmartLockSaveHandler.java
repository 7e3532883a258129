/*
 * Process-wide singleton that keeps the last username and password entered or picked, and reacts
 * to the outcome of a Smart Lock save. Each outcome (already saved, failure, or a finished
 * resolution) is tracked, then both fields are cleared and the login flow restarts through
 * LoginManager. ChallengeResponses writes and reads the stored values, so clearing them here
 * affects later password refills and username hints.
 */
package com.quanerex.android.login;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.quanerex.android.authentication.Authentication;
import com.quanerex.android.authentication.SmartLockFailedCredentialsEvent;
import com.quanerex.android.authentication.SmartLockResolutionRequiredEvent;
import com.quanerex.android.authentication.SmartLockSaveCredentialEvent;

import app.login.tracking2.SmartLockTracker;

public final class SmartLockSaveHandler extends SmartLockHandler {

    public static SmartLockSaveHandler instance;

    public final SmartLockTracker tracker;

    public String username;

    public String password;

    public SmartLockSaveHandler() {
        super();
        requestCode = 1357;
        tracker = new SmartLockTracker();
    }

    /**
     * Creates the instance lazily; synchronized so concurrent first calls share one object.
     */
    public static synchronized SmartLockSaveHandler getInstance() {
        if (instance == null) {
            instance = new SmartLockSaveHandler();
        }
        return instance;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The resolution outcome is tracked only for code 1357, but credentials are cleared for
        // any code.
        if (requestCode == 1357) {
            boolean canSave = resultCode == Activity.RESULT_OK;
            tracker.trackResolutionRequired(canSave);
        }
        clearCredentials();
    }

    public final void clearCredentials() {
        // Resets to empty strings, which loginWithSavedCredentials treats the same as unset, and
        // then restarts the login flow with no argument.
        setUsername("");
        setPassword("");
        LoginManager.getInstance().restartLoginFlow(null);
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public void loginWithSavedCredentials() {
        // Both values must be non-empty; otherwise the login flow restarts with no argument
        // instead of updating credentials.
        if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
            Authentication.updateCredentials(username, password);
        } else {
            LoginManager.getInstance().restartLoginFlow(null);
        }
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void onEvent(SmartLockSaveCredentialEvent event) {
        tracker.trackAlreadySaved();
        clearCredentials();
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void onEvent(SmartLockResolutionRequiredEvent event) {
        resolvableException = event.getResolution();
        launchResolutionActivity();
    }

    public void onEvent(SmartLockFailedCredentialsEvent event) {
        tracker.trackSaveFailure(getStatusMessage(event.getErrorCode()));
        clearCredentials();
    }
}
