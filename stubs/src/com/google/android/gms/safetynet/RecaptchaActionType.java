/*
 * Stand-in for SafetyNet's reCAPTCHA action type (play-services-safetynet, not served here): see SafetyNet.
 */
package com.google.android.gms.safetynet;

public final class RecaptchaActionType {
    public final String name;

    public RecaptchaActionType(String name) {
        this.name = name;
    }
}
