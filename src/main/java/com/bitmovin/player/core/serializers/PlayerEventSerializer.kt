/*
 * Exposes one shared AdBreakSerializer instance configured for the AdBreak class.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.core.advertising.AdBreak

internal object PlayerEventSerializer : AdBreakSerializer(AdBreak::class)
