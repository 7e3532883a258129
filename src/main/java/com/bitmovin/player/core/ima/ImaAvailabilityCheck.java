package com.bitmovin.player.core.ima;

import com.google.ads.interactivemedia.v3.api.AdsLoader;

import kotlin.Result;
import kotlin.ResultKt;

public abstract class ImaAvailabilityCheck {
    // Touching the IMA class fails when the IMA SDK is not on the classpath.
    public static final boolean isImaAvailable() {
        Object result;
        try {
            result = Result.b(AdsLoader.class);
        } catch (Throwable th) {
            Result.Companion companion2 = Result.h;
            result = Result.b(ResultKt.a(th));
        }
        // True only if referencing the class succeeded.
        return Result.h(result);
    }
}
