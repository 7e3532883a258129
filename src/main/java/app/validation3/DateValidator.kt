/*
 * Strips non-digits, requires eight of them, and parses them as ddMMyyyy with leniency off, so an
 * impossible date such as 31022020 raises ParseException and returns false.
 */
package app.validation3

import app.validation.Validator
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Validates dates and only dates in the ddMMyyyy format.
 */
class DateValidator : Validator {

    override fun validate(input: String): Boolean {
        val sanitizedDate = input.replace(Regex("[^\\d]"), "")
        return sanitizedDate.length == 8 && isValidDate(sanitizedDate)
    }

    fun isValidDate(date: String): Boolean {
        // A new formatter is built on each call, so no formatter instance is shared between
        // callers.
        val formatter = SimpleDateFormat("ddMMyyyy", Locale.getDefault()).apply { isLenient = false }
        return try {
            formatter.parse(date)
            true
        } catch (e: ParseException) {
            false
        }
    }

    companion object
}
