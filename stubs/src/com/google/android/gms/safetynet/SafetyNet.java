/*
 * Stand-in for Google Play services' SafetyNet reCAPTCHA API (play-services-safetynet), which no
 * registry serves here: only the members that the login's RecaptchaManager calls. There is no
 * SafetyNet service on this machine, so every call's task fails as the API does on a device
 * without it (API_NOT_CONNECTED).
 */
package com.google.android.gms.safetynet;

import android.app.Activity;

public final class SafetyNet {
    private SafetyNet() {
    }

    public static SafetyNetClient getClient(Activity activity) {
        return new SafetyNetClient();
    }
}
