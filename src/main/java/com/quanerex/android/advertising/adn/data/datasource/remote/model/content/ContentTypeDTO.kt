/*
 * Names the kinds of ad content, with each enum entry bound through SerializedName to the JSON
 * string held in a companion constant.
 */
package com.quanerex.android.advertising.adn.data.datasource.remote.model.content

import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model

@Model
internal enum class ContentTypeDTO {
    @SerializedName(BRAND) Brand,
    @SerializedName(SPLASH) Splash,
    @SerializedName(BRAND_CHILD) BrandChild,
    @SerializedName(VIDEO) Video,
    /**
     * The JSON string video_player maps to the entry VideoChild, so the wire name and the entry
     * name differ here.
     */
    @SerializedName(VIDEO_PLAYER) VideoChild,
    @SerializedName(DISPLAY_CATALOG) DisplayCatalog,
    @SerializedName(DISPLAY_CATALOG_CHILD) DisplayCatalogChild,
    @SerializedName(UNKNOWN) Unknown;

    /**
     * Three constants, finished_overlay, main_slider and main_slider_child, have no entry in this
     * enum.
     */
    companion object {
        const val SPLASH = "splash_screen"
        const val BRAND = "brand"
        const val BRAND_CHILD = "brand_child"
        const val VIDEO = "video"
        const val VIDEO_PLAYER = "video_player"
        const val VIDEO_FINISHED_OVERLAY = "finished_overlay"
        const val MAIN_SLIDER = "main_slider"
        const val MAIN_SLIDER_CHILD = "main_slider_child"
        const val DISPLAY_CATALOG = "dca"
        const val DISPLAY_CATALOG_CHILD = "dca_child"
        const val UNKNOWN = "unknown"
    }
}
