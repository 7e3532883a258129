/*
 * Runs one enrollment on the manager's executor. It hands the prepared EnrollmentSessionBuilder to
 * the manager's EnrollmentManager and routes the outcome back: enrollment data becomes an
 * ENROLLMENT single sign-on broadcast, and an error goes to the manager's enrollment error
 * handling.
 */
package com.quanerex.android.authentication;

import androidx.annotation.NonNull;

import app.enrollment.EnrollmentSessionBuilder;

import com.quanerex.android.authentication_enrollment.domain.error.EnrollmentError;

import org.jetbrains.annotations.NotNull;

import result.CallbackResult;

class EnrollmentRunnable implements Runnable {

    private final EnrollmentSessionBuilder request;
    private final AuthenticationManager authenticationManager;

    EnrollmentRunnable(AuthenticationManager authenticationManager, @NonNull EnrollmentSessionBuilder request) {
        this.authenticationManager = authenticationManager;
        this.request = request;
    }

    @Override
    public void run() {
        AuthenticationManager.getEnrollmentManager(authenticationManager).enroll(this.request, (data) -> {
            this.onEnrolled(data);
            return null;
        }, (error) -> {
            this.onEnrollmentFailed(error);
            return null;
        });
    }

    private CallbackResult onEnrolled(byte[] data) {
        // notifySingleSignOn drops an ENROLLMENT action without data, so a null result sends
        // nothing.
        authenticationManager.notifySingleSignOn(SingleSignOnAction.ENROLLMENT, data);
        return null;
    }

    private CallbackResult onEnrollmentFailed(@NotNull EnrollmentError error) {
        AuthenticationManager.handleEnrollmentError(authenticationManager, error);
        return null;
    }

}
