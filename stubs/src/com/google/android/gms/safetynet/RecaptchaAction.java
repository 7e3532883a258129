/*
 * Stand-in for SafetyNet's reCAPTCHA action (play-services-safetynet, not served here): see SafetyNet.
 */
package com.google.android.gms.safetynet;

public final class RecaptchaAction {
    private final RecaptchaActionType actionType;

    public RecaptchaAction(RecaptchaActionType actionType) {
        this.actionType = actionType;
    }

    public RecaptchaActionType getActionType() {
        return actionType;
    }
}
