/*
 * Pairs an ad with the listener that receives its playback events.
 */
package com.bitmovin.player.core.ads3

import com.bitmovin.player.api.advertising.Ad
import com.bitmovin.player.core.ads2.AdEventListener

data class AdHolder(val ad: Ad, val videoAdPlayerCallback: AdEventListener)
