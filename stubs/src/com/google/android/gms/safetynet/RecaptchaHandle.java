/*
 * Stand-in for SafetyNet's reCAPTCHA handle (play-services-safetynet, not served here): see SafetyNet.
 */
package com.google.android.gms.safetynet;

public final class RecaptchaHandle {
    private RecaptchaHandle() {
    }
}
