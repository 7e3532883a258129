/*
 * Formats typed text into a fixed pattern whose slot character is representation, and works out
 * where the cursor should sit afterwards. apply strips the blank filler and every pattern
 * character from the input, fills the slots with what remains, and stores rawText, the writing
 * flag and unformattedValue, in which empty slots keep the slot character. getCursorPosition and
 * shouldHandleCursor read that state, so apply must run before getCursorPosition, and pattern must
 * be non-null for both. All five fields travel through the Parcel and take part in equality.
 */
package com.quanerex.android.remedy.dtos

import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model
import app.analytics2.StringUtils

@Model
class Mask(
    val representation: Char = SPACE,
    val pattern: String? = null,
    private var writing: Boolean = false,
    private var unformattedValue: String = "",
    private var rawText: String? = null
) : Parcelable {

    /**
     * Because && binds tighter than ||, this returns true when the first empty slot lies before
     * the cursor, or when it equals the first pattern slot found from a shifted start: one step
     * right while writing (capped at the pattern length), one step left otherwise (floored at 0).
     * Example: pattern "##/##", unformattedValue "12/3#", cursor 5 gives true, since slot 4 comes
     * before 5.
     */
    private fun shouldHandleCursor(cursorPosition: Int): Boolean {
        val internalCursorPosition = if (writing) {
            if (cursorPosition >= pattern!!.length) {
                pattern.length
            } else {
                cursorPosition + 1
            }
        } else {
            if (cursorPosition > 0) {
                cursorPosition - 1
            } else {
                0
            }
        }
        return unformattedValue.indexOf(representation) != -1
                && unformattedValue.indexOf(
            representation
        ) < cursorPosition
                || unformattedValue.indexOf(representation) == pattern!!.substring(internalCursorPosition).indexOf(
            representation
        ) + internalCursorPosition
    }

    /**
     * Any typed character that also occurs in pattern, slot character included, is dropped along
     * with the filler.
     */
    private fun unFormat(formattedText: String): String {
        var value = formattedText
        value = value.replace(SPACE.toString(), "")
        for (c in pattern!!.toCharArray()) {
            value = value.replace(c.toString(), "")
        }
        return value
    }

    fun apply(text: String): String {
        // Formatted output is as long as the pattern, so typing into a full field makes text one
        // character longer and sets writing.
        writing = StringUtils.isNullOrEmpty(rawText) && text.isNotEmpty() || text.length > pattern!!.length
        val value = unFormat(text)
        rawText = value
        // Empty input returns at once and leaves the previous unformattedValue in place.
        if (value.isEmpty()) {
            return value
        }
        val formattedText = StringBuilder()
        val unFormattedValue = StringBuilder()
        val patternChars = pattern!!.toCharArray()
        var textChars = value.toCharArray()
        // Example with slot '#' and pattern "##/##": input "123" gives "12/3" plus one blank
        // filler, and unformattedValue "12/3#". Characters beyond the slot count are discarded.
        for (pattern in patternChars) {
            if (pattern == representation) {
                if (textChars.isNotEmpty()) {
                    formattedText.append(textChars[0])
                    unFormattedValue.append(textChars[0])
                    textChars = StringBuilder(String(textChars)).deleteCharAt(0).toString().toCharArray()
                } else {
                    formattedText.append(SPACE)
                    unFormattedValue.append(pattern)
                }
            } else {
                formattedText.append(pattern)
                unFormattedValue.append(pattern)
            }
        }
        this.unformattedValue = unFormattedValue.toString()
        return formattedText.toString()
    }

    fun getCursorPosition(position: Int): Int {
        var currentCursorPosition = position
        if (rawText!!.isEmpty()) {
            return 0
        }
        // A cursor resting on an empty slot jumps to the first empty slot.
        if (currentCursorPosition < unformattedValue.length && unformattedValue[currentCursorPosition] == representation) {
            return unformattedValue.indexOf(representation)
        }
        // While writing into a fully filled mask just after a literal, the cursor moves to just
        // past the next slot; if no slot follows, -1 + position + 1 leaves it unchanged.
        if (writing && currentCursorPosition < pattern!!.length && currentCursorPosition > 0) {
            val charAtPosition = pattern[currentCursorPosition - 1]
            if (charAtPosition != representation && unformattedValue.indexOf(representation) == -1) {
                return pattern.substring(currentCursorPosition).indexOf(representation) + currentCursorPosition + 1
            }
        }
        // Writing advances to the next slot at or after the cursor; for example, pattern "##/##"
        // at 2 moves to 3. Deleting moves to just past the last slot before the cursor, so 3 moves
        // to 2, or to one before the first slot when the cursor sits on that slot.
        if (!shouldHandleCursor(currentCursorPosition) && currentCursorPosition < pattern!!.length) {
            val firstSpaceSymbolPositionInSubPattern =
                pattern.substring(currentCursorPosition).indexOf(representation)
            if (writing) {
                currentCursorPosition += if (unformattedValue.indexOf(representation) != -1 || firstSpaceSymbolPositionInSubPattern != -1) {
                    firstSpaceSymbolPositionInSubPattern
                } else {
                    0
                }
            } else {
                val indexInPattern = pattern.indexOf(representation)
                val minValue = if (indexInPattern == 0) 0 else indexInPattern - 1
                currentCursorPosition = if (currentCursorPosition == indexInPattern) {
                    minValue
                } else {
                    pattern.substring(0, currentCursorPosition).lastIndexOf(representation) + 1
                }
            }
            return currentCursorPosition
        }
        var position = if (unformattedValue.indexOf(representation) == -1) {
            unformattedValue.length
        } else {
            unformattedValue.indexOf(representation)
        }
        // In writing mode every path returns position. In deleting mode the first pass returns
        // unless position is 0: one step back when the previous character equals the pattern's
        // first character, otherwise just past the last slot before position, or 0 when the given
        // cursor was 0.
        for (c in pattern!!.toCharArray()) {
            if (writing) {
                if (position < unformattedValue.length && unformattedValue[position] == c) {
                    return position
                }
            } else {
                if (position > 0 && unformattedValue[position - 1] == c) {
                    return position - 1
                }
                if (position > 0) {
                    return if (currentCursorPosition != 0) {
                        pattern.substring(0, position)
                            .lastIndexOf(representation) + 1
                    } else {
                        0
                    }
                }
            }
        }
        return position
    }

    companion object CREATOR : Parcelable.Creator<Mask> {
        // Shown in place of characters not yet typed.
        private const val SPACE = '\u2000'

        /**
         * Fields are read in the exact order writeToParcel writes them: representation as an int
         * code, pattern, writing as 0 or 1, unformattedValue, then rawText.
         */
        override fun createFromParcel(parcel: Parcel): Mask {
            return Mask(
                representation = parcel.readInt().toChar(),
                pattern = parcel.readString(),
                writing = parcel.readInt() != 0,
                unformattedValue = parcel.readString()!!,
                rawText = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Mask?> {
            return arrayOfNulls(size)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Mask

        if (representation != other.representation) return false
        if (pattern != other.pattern) return false
        if (writing != other.writing) return false
        if (unformattedValue != other.unformattedValue) return false
        if (rawText != other.rawText) return false

        return true
    }

    /**
     * apply changes writing, unformattedValue and rawText, so this hash changes with them; an
     * instance used as a set member or map key stops matching after apply.
     */
    override fun hashCode(): Int {
        var result = representation.hashCode()
        result = 31 * result + (pattern?.hashCode() ?: 0)
        result = 31 * result + (if (writing) 1 else 0)
        result = 31 * result + unformattedValue.hashCode()
        result = 31 * result + (rawText?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Mask(representation=$representation, pattern=$pattern, writing=$writing, " +
                "unformattedValue=$unformattedValue, rawText=$rawText)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(representation.toInt())
        parcel.writeString(pattern)
        parcel.writeInt(if (writing) 1 else 0)
        parcel.writeString(unformattedValue)
        parcel.writeString(rawText)
    }
}
