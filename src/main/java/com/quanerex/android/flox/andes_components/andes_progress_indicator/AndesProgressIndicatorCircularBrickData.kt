/*
 * Holds the optional display settings of a circular progress indicator brick and merges later
 * updates into them. Partial updates through accept or update replace only the fields they carry,
 * so the other settings keep their values.
 */
package com.quanerex.android.flox.andes_components.andes_progress_indicator

import com.quanerex.android.commons.serialization.annotations.Model
import app.permission.Consumer2
import java.io.Serializable

@Model
data class AndesProgressIndicatorCircularBrickData(
    var size: String? = null,
    var tint: String? = null,
    var label: String? = null,
    var textColor: String? = null,
    var show: Boolean? = null,
    var backgroundColor: String? = null,
    var enabledClickBehind: Boolean? = null
) : Serializable, Consumer2<Any?> {
    companion object {
        const val TYPE: String = "andes_progress_indicator_circular"
    }

    /**
     * Only size and show have fluent setters; the other fields can only be passed through the
     * constructor.
     */
    data class Builder(
        var size: String? = null,
        var tint: String? = null,
        var label: String? = null,
        var textColor: String? = null,
        var show: Boolean? = null,
        var backgroundColor: String? = null,
        var enabledClickBehind: Boolean? = null
    ) {
        fun size(size: String) = apply { this.size = size }
        fun show(show: Boolean) = apply { this.show = show }

        fun build() = AndesProgressIndicatorCircularBrickData(
            size,
            tint,
            label,
            textColor,
            show,
            backgroundColor,
            enabledClickBehind
        )
    }

    /**
     * A value of any other type becomes null here, so update then changes nothing.
     */
    override fun accept(value: Any?) {
        update(value as? AndesProgressIndicatorCircularBrickData)
    }

    /**
     * Null fields in data never clear a value already set; for example, an update with only show =
     * false keeps the current size and label.
     */
    fun update(data: AndesProgressIndicatorCircularBrickData?) {
        data?.size?.let { size = it }
        data?.tint?.let { tint = it }
        data?.label?.let { label = it }
        data?.textColor?.let { textColor = it }
        data?.show?.let { show = it }
        data?.backgroundColor?.let { backgroundColor = it }
        data?.enabledClickBehind?.let { enabledClickBehind = it }
    }
}
