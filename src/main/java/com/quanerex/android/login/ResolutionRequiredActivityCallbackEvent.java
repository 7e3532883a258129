/*
 * Holds one SmartLockResolutionRequiredActivity reference, exposed as a public field and through
 * getActivity.
 */
package com.quanerex.android.login;

public class ResolutionRequiredActivityCallbackEvent {

    public SmartLockResolutionRequiredActivity activity;

    public SmartLockResolutionRequiredActivity getActivity() {
        return activity;
    }
}
