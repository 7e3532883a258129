package com.quanerex.android.security.native_reauth.veltania.infrastructure.business

/**
 * The face enrollment's screens.
 */
enum class ViewType {
    ONBOARDING,
    CONGRATS,
    BACKOFFICE
}
