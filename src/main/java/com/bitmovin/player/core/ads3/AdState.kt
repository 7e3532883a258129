/*
 * Links an ad item to its break and, optionally, its holder.
 */
package com.bitmovin.player.core.ads3

import com.bitmovin.player.api.advertising.AdBreak
import com.bitmovin.player.api.advertising.AdItem

data class AdState(val adBreak: AdBreak, val adItem: AdItem, val adHolder: AdHolder? = null)
