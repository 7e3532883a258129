/*
 * Holds a title's label and a style class string that defaults to the mainline class, and reports
 * whether that class is the headline one. Equality and hashing cover both fields, so two titles
 * match only when label and class both agree.
 */
package com.quanerex.android.advertising.cards.models.title

import com.quanerex.android.advertising.cards.models.ComponentDTO
import com.quanerex.android.advertising.cards.models.label.LabelDTO
import com.quanerex.android.commons.serialization.annotations.Model

@Model
class TitleComponentDTO(val label: LabelDTO? = null, private val className: String? = TitleType.MAINLINE.value) :
    ComponentDTO() {
    enum class TitleType(val value: String) {
        MAINLINE("title--mainline"), HEADLINE("title--headline")
    }

    val isHeadline
        get() = className == TitleType.HEADLINE.value

    override fun toString(): String = "TitleComponentDTO(label=$label, className=$className)"

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is TitleComponentDTO) {
            return false
        }

        val that = other

        if (label != that.label) {
            return false
        }
        return className == that.className
    }

    /**
     * Null fields hash to 0 through Kotlin's nullable hashCode, so a title with no label and a
     * null class hashes to 31 * 0 + 0 = 0.
     */
    override fun hashCode(): Int {
        var result: Int = label.hashCode()
        result = 31 * result + className.hashCode()
        return result
    }
}
