/*
 * Lists logout-related flags with their default states; only the async logout flag defaults to
 * true.
 */
package com.quanerex.android.authentication.logout.domain.model

enum class FeatureFlagRequestConfig(val defaultStatus: Boolean) {
    IS_LOGOUT_ASYNC_ENABLED(true),
    IS_AUTH_LOGOUT_SCOPED_ENABLED(false),
    IS_DEVICE_SIGNING_ENABLED(false),
    IS_LOGIN_TRUSTED_DEVICE_ENABLED(false)
}
