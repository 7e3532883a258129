/*
 * Maps each platform constant to the path string it carries in `type`.
 */
package com.quanerex.android.melidata.utils.constants

internal enum class Platform(val type: String) {
    MOBILE_ANDROID("/mobile/android"),
    TV_ANDROID("/tv")
}
