/*
 * Lists feature flags, each pairing the key string used to look it up with the Boolean to fall
 * back on; only the first defaults to true.
 */
package com.quanerex.android.authentication.domain.features

enum class FeatureFlag(val key: String, val default: Boolean) {
    ENROLLMENT_MANAGER("is_enrollment_devices_enabled", true),

    EXCHANGE_TICKET_ASYNC_ENABLED("exchange_ticket_async_enabled", false),

    SSO_TICKET_PROCESSING_ON_DEEPLINK_ENABLED("auth_sso_ticket_processing_on_deeplink_enabled", false),

    SESSIONLESS_LOGOUT_VALIDATION_ENABLED("sessionless_logout_validation_enabled", false)
}
