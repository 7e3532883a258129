/*
 * Describes one piece of ad content read from JSON: optional maps of accessibility labels, colors,
 * images and texts keyed by name, plus an action link and a coupon. The "type" value names the
 * subclass each object is read into, as declared by the annotations above the class. Through the
 * children list, one item's content can form a tree of typed nodes. Outside code can only read the
 * fields, because the deserializer fills them by writing the backing fields.
 */
package com.quanerex.android.advertising.adn.data.datasource.remote.model

import com.quanerex.android.advertising.adn.data.datasource.remote.model.content.BrandChildDTO
import com.quanerex.android.advertising.adn.data.datasource.remote.model.content.BrandDTO
import com.quanerex.android.advertising.adn.data.datasource.remote.model.content.ContentTypeDTO
import com.quanerex.android.advertising.adn.data.datasource.remote.model.content.CouponDTO
import com.quanerex.android.advertising.adn.data.datasource.remote.model.content.DisplayCatalogChildDTO
import com.quanerex.android.advertising.adn.data.datasource.remote.model.content.DisplayCatalogDTO
import com.quanerex.android.advertising.adn.data.datasource.remote.model.content.FinishedOverlayDTO
import com.quanerex.android.advertising.adn.data.datasource.remote.model.content.FullScreenVideosDTO
import com.quanerex.android.advertising.adn.data.datasource.remote.model.content.MainSliderChildDTO
import com.quanerex.android.advertising.adn.data.datasource.remote.model.content.MainSliderDTO
import com.quanerex.android.advertising.adn.data.datasource.remote.model.content.UnknownContentDTO
import com.quanerex.android.advertising.adn.data.datasource.remote.model.content.VideoChildDTO
import com.quanerex.android.advertising.adn.data.datasource.remote.model.content.VideoDTO
import com.quanerex.android.commons.serialization.annotations.Model

import annotations.JsonSubTypes
import annotations.JsonTypeInfo

import com.google.gson.annotations.SerializedName

/**
 * The "type" property carries the subtype name, and UnknownContentDTO is declared as the default
 * implementation for any name not listed below.
 */
@JsonTypeInfo(
    property = "type",
    defaultImpl = UnknownContentDTO::class
)
/**
 * Each name maps to one subclass. For example, "video" maps to VideoDTO while "video_player" maps
 * to VideoChildDTO, and "dca" maps to DisplayCatalogDTO.
 */
@JsonSubTypes(
    JsonSubTypes.Type(value = BrandDTO::class, name = "brand"),
    JsonSubTypes.Type(value = FullScreenVideosDTO::class, name = "splash_screen"),
    JsonSubTypes.Type(value = BrandChildDTO::class, name = "brand_child"),
    JsonSubTypes.Type(value = VideoDTO::class, name = "video"),
    JsonSubTypes.Type(value = VideoChildDTO::class, name = "video_player"),
    JsonSubTypes.Type(value = FinishedOverlayDTO::class, name = "finished_overlay"),
    JsonSubTypes.Type(value = MainSliderDTO::class, name = "main_slider"),
    JsonSubTypes.Type(value = MainSliderChildDTO::class, name = "main_slider_child"),
    JsonSubTypes.Type(value = DisplayCatalogDTO::class, name = "dca"),
    JsonSubTypes.Type(value = DisplayCatalogChildDTO::class, name = "dca_child"),
)
@Model
open class ContentDTO {

    /**
     * The field starts as ContentTypeDTO.Unknown and keeps that value when nothing is written to
     * it. Being private, it is not read outside this class.
     */
    @SerializedName(value = "type")
    private val type: ContentTypeDTO = ContentTypeDTO.Unknown

    @SerializedName(value = "a11y")
    var a11y: Map<String, String>? = null
        private set

    @SerializedName(value = "actions")
    var actions: ActionDTO? = null
        private set

    @SerializedName(value = "colors")
    var colors: Map<String, String>? = null
        private set

    @SerializedName(value = "coupon")
    var coupon: CouponDTO? = null
        private set

    @SerializedName(value = "images")
    var images: Map<String, String>? = null
        private set

    @SerializedName(value = "texts")
    var texts: Map<String, String>? = null
        private set

    /**
     * This property has no backing field, so it is not a serialized field. The base class returns
     * an empty list, and subclasses that have children override it.
     */
    open val children: List<ContentDTO>
        get() = emptyList()
}
