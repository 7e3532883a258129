/*
 * Holds one list row's data as model fields with private setters, so after construction they
 * change only through mergeFrom. accept is the Consumer2 entry point and forwards to mergeFrom
 * after a cast, so a non-null argument of another type throws ClassCastException. equals, hashCode
 * and toString all cover the same nine fields, and the delegate reads them when binding and
 * tapping rows.
 */
package com.quanerex.android.flox.andes_components.andes_list

import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.flox.engine.event_data_models.forms.default_rules.base.FormBaseData
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import app.permission.Consumer2

@Model
class AndesListItemFlox(
    title: String,
    description: String? = null,
    value: String? = null,
    leftContent: LeftContent? = null,
    selected: Boolean? = null,
    clickable: Boolean? = null,
    titleLines: Int = 50,
    onClick: FloxEvent<*>? = null,
    customView: String? = null
) : FormBaseData(), Consumer2<Any?> {
    var title: String = title
        private set

    var description: String? = description
        private set

    var value: String? = value
        private set

    var leftContent: LeftContent? = leftContent
        private set

    var selected: Boolean? = selected
        private set

    var clickable: Boolean? = clickable
        private set

    /**
     * Defaults to 50 when not given; the delegate passes it to every row type.
     */
    var titleLines: Int = titleLines
        private set

    var onClick: FloxEvent<*>? = onClick
        private set

    var customView: String? = customView
        private set

    override fun accept(data: Any?) = mergeFrom(data as AndesListItemFlox?)

    fun mergeFrom(data: AndesListItemFlox?) {
        data?.let {
            // Non-null fields of data overwrite the current ones and null fields leave them as
            // they are, so a merge can never clear a value back to null.
            it.title?.let { title = it }
            it.description?.let { description = it }
            it.value?.let { value = it }
            // leftContent is replaced as a whole object, not merged field by field through
            // LeftContent.mergeFrom.
            it.leftContent?.let { leftContent = it }
            it.selected?.let { selected = it }
            it.clickable?.let { clickable = it }
            // titleLines is not nullable, so it is always copied: merging an item built without
            // titleLines turns, for example, 3 into the default 50.
            titleLines = it.titleLines
            it.onClick?.let { onClick = it }
            it.customView?.let { customView = it }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AndesListItemFlox) return false

        if (title != other.title) return false
        if (description != other.description) return false
        if (value != other.value) return false
        if (leftContent != other.leftContent) return false
        if (selected != other.selected) return false
        if (clickable != other.clickable) return false
        if (titleLines != other.titleLines) return false
        if (onClick != other.onClick) return false
        if (customView != other.customView) return false

        return true
    }

    /**
     * The hash follows all nine fields, so it changes whenever mergeFrom alters any of them.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (value?.hashCode() ?: 0)
        result = 31 * result + (leftContent?.hashCode() ?: 0)
        result = 31 * result + (selected?.hashCode() ?: 0)
        result = 31 * result + (clickable?.hashCode() ?: 0)
        result = 31 * result + titleLines
        result = 31 * result + (onClick?.hashCode() ?: 0)
        result = 31 * result + (customView?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AndesListItemFlox(title=$title, description=$description, value=$value, leftContent=$leftContent, selected=$selected, clickable=$clickable, titleLines=$titleLines, onClick=$onClick, customView=$customView)"
    }
}
