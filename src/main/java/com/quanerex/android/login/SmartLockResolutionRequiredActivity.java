/*
 * Opens with no transition animation, waits for an activity result, forwards it to
 * resolutionCallback and then closes with RESULT_OK and the login transition.
 * setResolutionCallback must be called before the result arrives; without a callback the result is
 * dropped and the activity stays open.
 */
package com.quanerex.android.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import base.BaseActivity;

public class SmartLockResolutionRequiredActivity extends BaseActivity {

    public SmartLockHandler resolutionCallback;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_smart_lock_resolution);
        overridePendingTransition(0, 0);
    }

    public void setResolutionCallback(SmartLockHandler resolutionCallback) {
        this.resolutionCallback = resolutionCallback;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (null != resolutionCallback) {
            resolutionCallback.onActivityResult(requestCode, resultCode, data);
            finishWithOk();
        }
    }

    private void finishWithOk() {
        setResult(Activity.RESULT_OK);
        finish();
        // Called after finish so the exit uses the login enter and exit animations.
        overridePendingTransition(R.anim.login_transition_enter, R.anim.login_transition_exit);
    }
}
