/*
 * Saves an id and password pair to Smart Lock through one shared, lazily created instance. Callers
 * set the id and password, then call saveCredentialToSmartLock; the outcome arrives as a saved,
 * failed or resolution-required event, and a resolution's activity result comes back through
 * retrievedData. After a saved event, a failure event or an activity result, the outcome is
 * tracked and finish clears the stored id, password and the holder's credential.
 */
package com.quanerex.android.login;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.quanerex.android.authentication.SmartLockAuthenticator;
import com.quanerex.android.authentication.SmartLockFailedCredentialsEvent;
import com.quanerex.android.authentication.SmartLockResolutionRequiredEvent;
import com.quanerex.android.authentication.SmartLockSaveCredentialEvent;

import tracking.SmartLockEventTracker;

final class SmartLockSaveCredentialService extends SmartLockService {

    private static final int SAVE_CREDENTIALS_SERVICE_RESULT_CODE = 1357;

    private final SmartLockEventTracker smartLockEventTracker;

    private String id;

    private String password;

    private static SmartLockSaveCredentialService instance;

    /**
     * Private so getInstance is the only way to obtain an instance; the request code set here is
     * what retrievedData compares against.
     */
    private SmartLockSaveCredentialService() {
        this.smartLockEventTracker = new SmartLockEventTracker();
        this.requestCode = SAVE_CREDENTIALS_SERVICE_RESULT_CODE;
    }

    /**
     * The fields are set to empty strings rather than null, so getId and getPassword return ""
     * after a save attempt ends.
     */
    private void finish() {
        setId("");
        setPassword("");
        SmartLockCredentialHolder.getInstance().setCredential(null);
    }

    /**
     * Synchronized so two threads calling at once cannot each create an instance.
     */
    public static synchronized SmartLockSaveCredentialService getInstance() {
        if (instance == null) {
            instance = new SmartLockSaveCredentialService();
        }
        return instance;
    }


    public String getId() {
        return id;
    }

    public String getPassword() {
        return password;
    }

    public void onEvent(final SmartLockSaveCredentialEvent event) {
        smartLockEventTracker.trackSaved();
        finish();
    }

    @Override
    public void retrievedData(final int requestCode, final int resultCode, final Intent data) {
        // Results carrying other request codes are not tracked, but finish still runs for them.
        if (SAVE_CREDENTIALS_SERVICE_RESULT_CODE == requestCode) {
            boolean didSave = (Activity.RESULT_OK == resultCode);
            smartLockEventTracker.trackSaveResult(didSave);
        }

        finish();
    }

    public void saveCredentialToSmartLock() {
        // With either field empty nothing is sent to Smart Lock and only the holder is cleared;
        // the id and password stay as they were set.
        if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(password)) {
            SmartLockAuthenticator.saveCredentialToSmartLock(id, password);
        } else {
            SmartLockCredentialHolder.getInstance().setCredential(null);
        }
    }

    public void setId(final String id) {
        this.id = id;
    }

    public void setPassword(final String password) {
        this.password = password;
    }

    /**
     * The resolution is stored before the activity starts; the activity's result later arrives
     * through retrievedData.
     */
    public void onEvent(final SmartLockResolutionRequiredEvent event) {
        resolution = event.getResolution();
        startResolutionRequiredActivity();
    }

    public void onEvent(final SmartLockFailedCredentialsEvent event) {
        smartLockEventTracker.trackSaveFailure(getStatusName(event.getStatusCode()));
        finish();
    }
}
