/*
 * Alignments that setGravityFromAttrs maps onto the inner button's gravity.
 */
package com.quanerex.android.mplay_tv.app.uicomponents.component.button

enum class MPlayGravityType {
    LEFT, CENTER
}
