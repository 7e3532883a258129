/*
 * Stand-in for SafetyNet's client (play-services-safetynet, not served here): see SafetyNet.
 */
package com.google.android.gms.safetynet;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class SafetyNetClient {
    SafetyNetClient() {
    }

    public Task<RecaptchaHandle> init(String siteKey) {
        return unavailable();
    }

    public Task<RecaptchaResultData> executeRecaptcha(RecaptchaHandle handle, RecaptchaAction action) {
        return unavailable();
    }

    public Task<Boolean> close(RecaptchaHandle handle) {
        return unavailable();
    }

    /**
     * Every call fails with API_NOT_CONNECTED in this stub, unlike the real client, which goes
     * through Google Play services.
     */
    private static <T> Task<T> unavailable() {
        return Tasks.forException(new ApiException(new Status(CommonStatusCodes.API_NOT_CONNECTED, "SafetyNet is not available")));
    }
}
