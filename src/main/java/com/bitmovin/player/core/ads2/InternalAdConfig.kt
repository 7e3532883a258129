/*
 * Holds the ad settings used internally: optional companion ad containers, whether ads are dropped
 * while casting, and the IMA settings.
 */
package com.bitmovin.player.core.ads2

import com.bitmovin.player.core.ima.InternalImaConfig

internal data class InternalAdConfig(
    val companionAdContainers: List<Any>?,
    val discardAdsWhileCasting: Boolean,
    val imaConfig: InternalImaConfig,
)
