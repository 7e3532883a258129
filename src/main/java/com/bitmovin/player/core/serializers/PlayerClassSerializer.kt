/*
 * Binds the AdBreakSerializer behaviour to the BitmovinAdBreak class.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.core.ads3.BitmovinAdBreak

internal object PlayerClassSerializer : AdBreakSerializer(BitmovinAdBreak::class)
