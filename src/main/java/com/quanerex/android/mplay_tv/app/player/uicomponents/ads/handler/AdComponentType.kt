/*
 * Names the two ad controls whose visibility changes drive focus tracking.
 */
package com.quanerex.android.mplay_tv.app.player.uicomponents.ads.handler

enum class AdComponentType {
    COUPON_BUTTON,
    SKIP_AD_BUTTON
}
