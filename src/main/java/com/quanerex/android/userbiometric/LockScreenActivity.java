/*
 * Screen that asks for the device credential and passes the outcome back as its own result.
 * onCreate records whether this is a fresh launch and reads a feature flag. startLockScreen then
 * either shows the prompt at once or posts it to the main looper so it runs after the current
 * message. The prompt appears only on a fresh launch with a secure keyguard. The confirmation
 * result, or a cancel from a back press or a missing prompt activity, becomes this screen's result
 * before it finishes.
 */
package com.quanerex.android.userbiometric;

import android.app.KeyguardManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.quanerex.android.remote.configuration.keepnite.FeatureFlagChecker;

import biometricstrings.StringRes;

public class LockScreenActivity extends AppCompatActivity {

    public boolean waitScreenLockEnabled;
    public boolean firstLaunch;

    public void startLockScreen() {
        if (waitScreenLockEnabled) {
            postCredentialPrompt();
        } else {
            showCredentialPrompt();
        }
    }

    public final void postCredentialPrompt() {
        new Handler(Looper.getMainLooper()).post(LockScreenActivity.this::showCredentialPrompt);
    }

    public KeyguardManager getKeyguardManager() {
        return (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
    }

    public final boolean isWaitScreenLockEnabled() {
        return FeatureFlagChecker.isFeatureEnabledSync("security_preferences_wait_screen_lock_activity_load", false);
    }

    public void showCredentialPrompt() {
        KeyguardManager km = getKeyguardManager();

        // With no secure lock, or on recreation, nothing happens and the activity stays open.
        if (km.isKeyguardSecure() && firstLaunch) {
            Intent authIntent = null;
            try {
                authIntent = km.createConfirmDeviceCredentialIntent(getString(StringRes.confirmCredentialTitle), "");
                startActivityForResult(authIntent, 42);
            } catch (ActivityNotFoundException e) {
                setResult(RESULT_CANCELED);
                finish();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        setResult(resultCode);
        finish();
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The saved state is null only on a fresh start, so a recreated activity does not prompt
        // again.
        firstLaunch = savedInstanceState == null;
        waitScreenLockEnabled = isWaitScreenLockEnabled();
        startLockScreen();
    }
}
