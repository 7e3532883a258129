/*
 * Stand-in for SafetyNet's reCAPTCHA result (play-services-safetynet, not served here): see SafetyNet.
 */
package com.google.android.gms.safetynet;

public final class RecaptchaResultData {
    private final String tokenResult;

    RecaptchaResultData(String tokenResult) {
        this.tokenResult = tokenResult;
    }

    public String getTokenResult() {
        return tokenResult;
    }
}
