/*
 * Holds a schedule list whose serialization is handled by ScheduleSurrogateSerializer.
 */
package com.bitmovin.player.core.serializers

import kotlinx.serialization.Serializable

@Serializable(with = ScheduleSurrogateSerializer::class)
internal data class ScheduleSurrogate(val schedule: List<Any?>)
