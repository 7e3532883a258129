/*
 * Names two navigation transitions, each holding its lowercase string value.
 */
package com.quanerex.android.mivitra.pagenativeactions.api

enum class NavigationTransition(val value: String) {
    Push("push"),
    Present("present"),
}
