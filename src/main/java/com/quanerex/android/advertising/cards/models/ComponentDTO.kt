/*
 * Base type for the components that make up a card, letting a list of mixed components be
 * deserialized polymorphically. Each JSON object's "id" property is read as a type discriminator
 * and looked up in the subtype table below to choose the concrete class. An id that is not in the
 * table maps to UnknownComponentDTO. Serializable lets component instances be passed through Java
 * serialization along with their containers.
 */
package com.quanerex.android.advertising.cards.models

import com.quanerex.android.advertising.cards.models.attributes.AttributesComponentDTO
import com.quanerex.android.advertising.cards.models.bookmark.BookmarkComponentDTO
import com.quanerex.android.advertising.cards.models.headline.HeadlineComponentDTO
import com.quanerex.android.advertising.cards.models.highlight.HighlightComponentDTO
import com.quanerex.android.advertising.cards.models.lastavailable.LastAvailableComponentDTO
import com.quanerex.android.advertising.cards.models.price.PriceComponentDTO
import com.quanerex.android.advertising.cards.models.promises.PromisesComponentDTO
import com.quanerex.android.advertising.cards.models.rebates.RebatesComponentDTO
import com.quanerex.android.advertising.cards.models.seller.SellerComponentDTO
import com.quanerex.android.advertising.cards.models.shipping.ShippingComponentDTO
import com.quanerex.android.advertising.cards.models.title.TitleComponentDTO
import com.quanerex.android.advertising.cards.models.unknown.UnknownComponentDTO
import com.quanerex.android.commons.serialization.annotations.Model

import java.io.Serializable

import annotations.JsonSubTypes
import annotations.JsonTypeInfo

/**
 * Base of all the component types.
 * @param id defines which is the component that is deserialized; unknown ids map to [UnknownComponentDTO].
 */
@Model
@JsonTypeInfo(
    property = "id",
    defaultImpl = UnknownComponentDTO::class
)
/**
 * Each name is matched against the incoming "id" value, so "PRICE" yields PriceComponentDTO. A new
 * component needs both a subclass of ComponentDTO and an entry here; without the entry its payload
 * becomes UnknownComponentDTO.
 */
@JsonSubTypes(
    JsonSubTypes.Type(value = BookmarkComponentDTO::class, name = "BOOKMARK"),
    JsonSubTypes.Type(value = HighlightComponentDTO::class, name = "HIGHLIGHT"),
    JsonSubTypes.Type(value = TitleComponentDTO::class, name = "TITLE"),
    JsonSubTypes.Type(value = PriceComponentDTO::class, name = "PRICE"),
    JsonSubTypes.Type(value = PromisesComponentDTO::class, name = "PROMISES"),
    JsonSubTypes.Type(value = RebatesComponentDTO::class, name = "REBATES"),
    JsonSubTypes.Type(value = ShippingComponentDTO::class, name = "SHIPPING"),
    JsonSubTypes.Type(value = SellerComponentDTO::class, name = "SELLER"),
    JsonSubTypes.Type(value = LastAvailableComponentDTO::class, name = "LAST_AVAILABLE"),
    JsonSubTypes.Type(value = AttributesComponentDTO::class, name = "ATTRIBUTES"),
    JsonSubTypes.Type(value = HeadlineComponentDTO::class, name = "HEADLINE")
)
/**
 * The id is private and defaults to null, so neither callers nor subclasses read it; the concrete
 * class of an instance shows which component was received.
 */
abstract class ComponentDTO(private val id: String? = null) : Serializable
