/*
 * Authentication event carrying a Play services ResolvableApiException that a receiver can use to
 * start the resolution the API requests.
 */
package com.quanerex.android.authentication;

import com.google.android.gms.common.api.ResolvableApiException;

public class SmartLockResolutionRequiredEvent extends AuthenticationEvent {

    public final ResolvableApiException resolution;

    public SmartLockResolutionRequiredEvent(ResolvableApiException resolution) {
        this.resolution = resolution;
    }

    public ResolvableApiException getResolution() {
        return resolution;
    }

}
