/*
 * Holds a clock time as an hour and a minute. It orders times hour-first, prints them as
 * zero-padded "HH:mm" and parses that form back. Equality and hashing use the same two fields, so
 * equal times match in sets and maps.
 */
package com.quanerex.android.remedy.unified_onboarding.challenges.scheduler.model

import com.quanerex.android.commons.serialization.annotations.Model

@Model
class TimeModel(private val hour: Int, private val minute: Int) {

    /**
     * Minutes are compared only when the hours tie, so 09:59 < 10:00. This operator is what the <,
     * <= and < checks in range code rely on.
     */
    operator fun compareTo(other: TimeModel): Int = when {
        hour > other.hour -> 1
        hour < other.hour -> -1
        minute > other.minute -> 1
        minute < other.minute -> -1
        else -> 0
    }

    /**
     * The constructor does not check these bounds, so a value such as 24:00 can be created and is
     * only rejected here.
     */
    fun isValid(): Boolean = hour in 0..23 && minute in 0..59

    fun isMidnight(): Boolean = hour == 0 && minute == 0

    fun Int.padTwoDigits(): String = toString().padStart(2, '0')

    override fun toString(): String = "${hour.padTwoDigits()}$SEPARATOR${minute.padTwoDigits()}"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TimeModel) return false

        return hour == other.hour && minute == other.minute
    }

    override fun hashCode(): Int {
        var result = hour
        result = 31 * result + minute
        return result
    }

    companion object {
        private const val SEPARATOR = ":"

        private val ZERO: TimeModel by lazy { TimeModel(0, 0) }

        fun getZero(): TimeModel = ZERO

        // Parses "HH:mm"; anything that does not yield exactly two numbers falls back to 00:00
        fun parse(time: String): TimeModel {
            // Non-numeric pieces are dropped before counting, so "ab:07:30" splits into three
            // parts but still yields 07:30, while "7:5" becomes 07:05 when printed.
            val parts = time.split(SEPARATOR).mapNotNull { it.toIntOrNull() }
            return if (parts.size == 2) {
                TimeModel(parts.first(), parts.last())
            } else {
                getZero()
            }
        }

    }

}
