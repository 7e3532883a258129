/*
 * Wraps the autoplay settings of the main slider and exposes them as a SliderContent.
 */
package com.quanerex.android.advertising.adn.data.datasource.remote.model.content

import com.google.gson.annotations.SerializedName
import config.SliderContent
import com.quanerex.android.commons.serialization.annotations.Model

/**
 * autoplay is private and has no accessor here, so among the members shown it reaches callers only
 * through equality, hashing and toString.
 */
@Model
class MainSliderConfigDTO(
    @SerializedName("autoplay")
    private val autoplay: MainSliderConfigAutoPlayDTO?
) : SliderContent {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MainSliderConfigDTO) return false

        if (autoplay != other.autoplay) return false

        return true
    }

    /**
     * Uses the autoplay hash, or 0 when autoplay is null, so two configs without autoplay are
     * equal and hash alike.
     */
    override fun hashCode(): Int = autoplay?.hashCode() ?: 0

    override fun toString(): String = "MainSliderConfigDTO(autoplay=$autoplay)"
}
