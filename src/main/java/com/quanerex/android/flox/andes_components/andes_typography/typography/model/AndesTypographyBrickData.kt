/*
 * Holds the mutable, nullable settings of a typography brick and lets a later partial copy be
 * layered over an earlier one: accept passes the incoming instance to merge, which overwrites only
 * the fields that copy has set. Equality, hashing and the text form all cover the same eleven
 * fields, including the private lines and align, which nothing else here reads.
 */
package com.quanerex.android.flox.andes_components.andes_typography.typography.model

import com.quanerex.android.commons.serialization.annotations.Model
import app.permission.Consumer2
import java.io.Serializable

@Model
class AndesTypographyBrickData(
    var type: String? = null,
    var color: String? = null,
    var weight: String? = null,
    var link: TypographyLink? = null,
    var size: String? = null,
    var text: String? = null,
    var richText: String? = null,
    var ranges: List<TypographyRange>? = null,
    private var lines: Int? = null,
    private var align: String? = null,
    var linkColorInverted: Boolean? = null
) : Serializable, Consumer2<AndesTypographyBrickData> {

    /**
     * Delegates to merge, so both calls have the same effect on this instance.
     */
    override fun accept(other: AndesTypographyBrickData?) = this.merge(other)

    // Copies every non-null value of the given data over this one
    fun merge(data: AndesTypographyBrickData?) {
        // A null argument makes every line a no-op, and a null field in data never clears the
        // matching field here. For example, if this has color "red" and data has a null color and
        // text "hi", color stays "red" and text becomes "hi".
        data?.type?.let { this.type = it }
        data?.color?.let { this.color = it }
        data?.weight?.let { this.weight = it }
        data?.link?.let { this.link = it }
        data?.size?.let { this.size = it }
        data?.text?.let { this.text = it }
        data?.richText?.let { this.richText = it }
        data?.ranges?.let { this.ranges = it }
        data?.lines?.let { this.lines = it.toInt() }
        data?.align?.let { this.align = it }
        data?.linkColorInverted?.let { this.linkColorInverted = it }
    }

    /**
     * Two instances are equal only when all eleven fields match. A null field equals only another
     * null field.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AndesTypographyBrickData) return false

        if (type != other.type) return false
        if (color != other.color) return false
        if (weight != other.weight) return false
        if (link != other.link) return false
        if (size != other.size) return false
        if (text != other.text) return false
        if (richText != other.richText) return false
        if (ranges != other.ranges) return false
        if (lines != other.lines) return false
        if (align != other.align) return false
        if (linkColorInverted != other.linkColorInverted) return false

        return true
    }

    /**
     * Starts from type's hash and folds in each later field as 31 * result + hash, with null
     * counting as 0. The fields are var, so changing one after the object is stored in a
     * hash-based collection changes its hash.
     */
    override fun hashCode(): Int {
        var result = type?.hashCode() ?: 0
        result = 31 * result + (color?.hashCode() ?: 0)
        result = 31 * result + (weight?.hashCode() ?: 0)
        result = 31 * result + (link?.hashCode() ?: 0)
        result = 31 * result + (size?.hashCode() ?: 0)
        result = 31 * result + (text?.hashCode() ?: 0)
        result = 31 * result + (richText?.hashCode() ?: 0)
        result = 31 * result + (ranges?.hashCode() ?: 0)
        result = 31 * result + (lines?.hashCode() ?: 0)
        result = 31 * result + (align?.hashCode() ?: 0)
        result = 31 * result + (linkColorInverted?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = "AndesTypographyBrickData(type=$type, color=$color, weight=$weight, link=$link," +
        " size=$size, text=$text, richText=$richText, ranges=$ranges, lines=$lines, align=$align," +
        " linkColorInverted=$linkColorInverted)"

    companion object {
        /**
         * A fixed type key exposed to callers. No code in this class compares against it.
         */
        const val TYPE = "flox:andes_typography"
    }
}
