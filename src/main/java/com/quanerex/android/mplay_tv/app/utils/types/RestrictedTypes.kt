/*
 * Restriction kinds, each paired with the lower-case string it is written as.
 */
package com.quanerex.android.mplay_tv.app.utils.types

enum class RestrictedTypes(val value: String) {
    NBCU_LOCK("nbcu_lock"),
    UNDER_AGE("under_age"),
    MAX_QUOTA_USER_GUEST("max_quota_user_guest"),
    NOT_ATP_USER_GUEST_MLB("not_atp_user_guest_mlb")
}
