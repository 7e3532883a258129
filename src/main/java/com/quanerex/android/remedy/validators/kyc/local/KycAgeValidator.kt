/*
 * Checks a typed birth date against an age limit. The input is stripped to digits, parsed as a
 * day-month-year date, and turned into whole years up to today; a supplied predicate then compares
 * that age with the limit. Input that cannot be parsed makes every check return false, so both the
 * minimum and the maximum check fail for it.
 */
package com.quanerex.android.remedy.validators.kyc.local

import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object KycAgeValidator {
    fun checkAge(input: String, age: Int, operation: (Int, Int) -> Boolean): Boolean {
        // Removing every non-digit lets masked input such as 05/03/1990 reach the parser as
        // 05031990.
        val cleanInput = input.replace("[^\\d]".toRegex(), "")
        //in case user enter letters
        return parseDate(cleanInput)?.let {
            val calculatedAge = calculateAge(it)
            return operation(calculatedAge, age)
        } ?: false
    }

    fun isMinAgeValid(input: String, age: Int): Boolean =
        checkAge(input, age) { calculatedAge, requireAge -> calculatedAge >= requireAge }

    fun isMaxAgeValid(input: String, age: Int): Boolean =
        checkAge(input, age) { calculatedAge, requireAge -> calculatedAge <= requireAge }

    fun calculateAge(date: Date): Int {
        val birthdayCalendar = Calendar.getInstance().apply {
            timeInMillis = date.time
        }
        val currentCalendar = Calendar.getInstance().apply {
            timeInMillis = System.currentTimeMillis()
        }
        var age: Int = currentCalendar[Calendar.YEAR] - birthdayCalendar[Calendar.YEAR]
        val monthDiff: Int = (currentCalendar[Calendar.MONTH] + 1) - (birthdayCalendar[Calendar.MONTH] + 1)
        val dayDiff: Int = currentCalendar[Calendar.DAY_OF_MONTH] - birthdayCalendar[Calendar.DAY_OF_MONTH]
        // The year difference counts one year too many until the birthday's month and day are
        // reached. Born 15 June 2000 and checked on 10 June 2024 gives 24, minus 1, which is 23.
        if (monthDiff < 0 || monthDiff == 0 && dayDiff < 0) {
            age--
        }
        return age
    }

    fun parseDate(birthday: String): Date? {
        // A new formatter is built on each call. SimpleDateFormat is lenient by default, so an
        // out-of-range day such as 32 rolls into the next month instead of throwing.
        val formatter: DateFormat = SimpleDateFormat("ddMMyyyy", Locale.getDefault())
        return try {
            formatter.parse(birthday)
        } catch (ex: ParseException) {
            null // so the call to SimpleDateFormat.parse over a date will never fail instead will return null
        }
    }
}
