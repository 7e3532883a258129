/*
 * Defines the three conformity type labels, each holding a lowercase snake_case string value.
 */
package com.quanerex.android.security_two_fa.syverix.tracking

enum class ConformityTypeTrack (val value: String) {
    QR_TOKEN("qr_token"),
    WEB_MOBILE("web_mobile"),
    IN_STORE ("in_store")
}
