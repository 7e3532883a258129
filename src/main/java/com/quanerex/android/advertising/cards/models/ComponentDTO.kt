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

import ki.b_2
import ki.c_2

/**
 * Base of all the component types.
 * @param id defines which is the component that is deserialized; unknown ids map to [UnknownComponentDTO].
 */
@Model
@c_2(
    property = "id",
    defaultImpl = UnknownComponentDTO::class
)
/**
 * Each name is a literal id string, and the same string must never map to two classes. A new
 * component type needs its own entry here. Otherwise its id falls back to UnknownComponentDTO as
 * the class comment describes.
 */
@b_2(
    b_2.a_2(value = BookmarkComponentDTO::class, name = "BOOKMARK"),
    b_2.a_2(value = HighlightComponentDTO::class, name = "HIGHLIGHT"),
    b_2.a_2(value = TitleComponentDTO::class, name = "TITLE"),
    b_2.a_2(value = PriceComponentDTO::class, name = "PRICE"),
    b_2.a_2(value = PromisesComponentDTO::class, name = "PROMISES"),
    b_2.a_2(value = RebatesComponentDTO::class, name = "REBATES"),
    b_2.a_2(value = ShippingComponentDTO::class, name = "SHIPPING"),
    b_2.a_2(value = SellerComponentDTO::class, name = "SELLER"),
    b_2.a_2(value = LastAvailableComponentDTO::class, name = "LAST_AVAILABLE"),
    b_2.a_2(value = AttributesComponentDTO::class, name = "ATTRIBUTES"),
    b_2.a_2(value = HeadlineComponentDTO::class, name = "HEADLINE")
)
/**
 * Subclasses call the no-arg constructor, so instances built in code always carry a null id.
 * Because the base is Serializable, every field a subclass adds must itself be Serializable for
 * Java serialization to succeed.
 */
abstract class ComponentDTO(private val id: String? = null) : Serializable
