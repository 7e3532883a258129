/*
 * Serializable AdConfig carrying only a nullable replaceContentDuration, used as the encoded form
 * of ReplaceDurationState. Equality, hashing and toString depend on that single value alone.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.advertising.AdConfig
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.bitmovin.player.json.serializers.DefaultAdConfigSurrogate")
internal class DefaultAdConfigSurrogate(override val replaceContentDuration: kotlin.Double?) : AdConfig {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DefaultAdConfigSurrogate) return false

        if (replaceContentDuration != other.replaceContentDuration) return false

        return true
    }

    override fun hashCode(): Int = replaceContentDuration?.hashCode() ?: 0

    override fun toString(): String {
        return "DefaultAdConfigSurrogate(replaceContentDuration=$replaceContentDuration)"
    }
}
