/*
 * Lists the restriction kinds the restricted component can show, each carrying a string id.
 */
package com.quanerex.android.mplay_tv.app.uicomponents.component.restricted

enum class RestrictedInformationType(val id: String) {
    NOT_LOGGED("user_guest_quota_max_content"),
    NBCU_NOT_LOGGED("lock_content_user_guest_restriction"),
    NBCU_BLOCK("nbcu_lock"),
    NOT_ATP_MLB("user_guest_not_atp_content"),
    UNDER_AGE_BLOCK("under_age")
}
