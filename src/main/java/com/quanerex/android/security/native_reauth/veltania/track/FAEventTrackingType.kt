package com.quanerex.android.security.native_reauth.veltania.track

/**
 * Click events tracked; onboarding sends the two ONBOARDING values.
 */
enum class FAEventTrackingType {
    BO_CONTINUE,
    CONGRATS_CONTINUE,
    ONBOARDING_BACK,
    ONBOARDING_CONTINUE
}
