/*
 * Holds whether the main slider plays by itself, together with its timer value, with value
 * equality written by hand.
 */
package com.quanerex.android.advertising.adn.data.datasource.remote.model.content

import com.quanerex.android.commons.serialization.annotations.Model

/**
 * Both properties are private, so code outside this class can only compare, hash or print them.
 */
@Model
class MainSliderConfigAutoPlayDTO(
    private val enabled: Boolean?,
    private val timer: Long?
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MainSliderConfigAutoPlayDTO) return false

        if (enabled != other.enabled) return false
        if (timer != other.timer) return false

        return true
    }

    /**
     * With enabled true, which hashes to 1231, and timer null, the hash is 1231 times 31, which is
     * 38161.
     */
    override fun hashCode(): Int {
        var result = enabled?.hashCode() ?: 0
        result = 31 * result + (timer?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = "MainSliderConfigAutoPlayDTO(enabled=$enabled, timer=$timer)"
}
