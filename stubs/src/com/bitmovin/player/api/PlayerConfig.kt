/*
 * Stand-in for the Bitmovin player SDK, which no registry serves: only the members that the app
 * calls, written from their use in the app.
 */
package com.bitmovin.player.api

import com.bitmovin.player.api.advertising.AdvertisingConfig
import com.bitmovin.player.api.buffer.BufferConfig
import com.bitmovin.player.api.network.NetworkConfig

class PlayerConfig(
    val key: String? = null,
    val tweaksConfig: TweaksConfig = TweaksConfig(),
    val advertisingConfig: AdvertisingConfig = AdvertisingConfig()
) {
    val playbackConfig: PlaybackConfig = PlaybackConfig()
    val bufferConfig: BufferConfig = BufferConfig()
    val adaptationConfig: AdaptationConfig = AdaptationConfig()
    var networkConfig: NetworkConfig? = null
}
