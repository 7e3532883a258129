package com.quanerex.android.flox.andes_components.andes_typography.textlist.model

import app.permission.Consumer2
import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

/**
 * Flox representation of a list of texts.
 *
 *
 * ### Example of use
 *
 * ```
 * "id": "andesTypographyExample1",
 * "type": "flox:andes_textlist",
 * "data": {
 *  "size": "bodyl",
 *  "weight": "medium",
 *  "color": "#FF000",
 *  "markerType": "dot",
 *  "markerColor": "#39ab17",
 *  "items": [
 *      {
 *      "text": "First item",
 *      },
 *      {
 *      "text": "Second item",
 *      }
 *  ]
 * }
 * ```
 * @param color                 Defines the text color.
 *
 * @param size                  Defines the text style:
 *                                  - titlexl, titlel, titlem, titles, titlexs
 *                                  - bodyl, bodym, bodys, bodyxs
 *                               Any other value uses bodys.
 *
 *                               Attributes that are not given are simply not set, and the default
 *                               typography style attributes will be used.
 *
 * @param weight                Defines the font weight of the text.
 *
 *  @param markerColor           Defines the color of the markers.
 *
 *  @param markerType            Defines the type of the marker for the list of items
 *                               - dot
 *                               - number
 *                               - check
 *                               Any other value uses dot.
 *
 *  @param items                 Defines the text for each item in the list.
 */
@Model
data class AndesTypographyTextlistBrickData(
    var color: String? = null,
    var weight: String? = null,
    var markerType: String? = null,
    var markerColor: String? = null,
    var items: List<TypographyTextlistItem>? = null,
    var size: String? = null,
    var align: String? = null
) : Serializable, Consumer2<AndesTypographyTextlistBrickData> {

    /**
     * Brick type identifier matching the "type" field in the JSON example above.
     */
    companion object {
        const val TYPE = "flox:andes_textlist"
    }

    /**
     * Called to apply an incremental update on top of the current data.
     */
    override fun accept(other: AndesTypographyTextlistBrickData?) = mergeFrom(other)

    /**
     * Only non-null fields of the update overwrite this object, so a partial update keeps earlier
     * values and no field can be cleared back to null this way. A null update changes nothing.
     * Items are replaced as a whole list, never merged item by item; for example, an update
     * carrying only one item leaves a list of that single item.
     */
    fun mergeFrom(from: AndesTypographyTextlistBrickData?) {
        from?.color?.let { color -> this.color = color }
        from?.weight?.let { weight -> this.weight = weight }
        from?.markerType?.let { markerType -> this.markerType = markerType }
        from?.markerColor?.let { markerColor -> this.markerColor = markerColor }
        from?.items?.let { items -> this.items = items }
        from?.size?.let { size -> this.size = size }
        from?.align?.let { align -> this.align = align }
    }
}
