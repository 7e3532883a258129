/*
 * Shared JSON and date helpers built on one Gson instance and one date formatter held in the
 * companion.
 */
package com.quanerex.android.melidata.utils

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

internal abstract class JsonUtils {
    // region PRIVATE_COMPANION_OBJECTS
    companion object {
        /**
         * SimpleDateFormat is not thread-safe, so both functions using this shared instance are
         * synchronized; Z reads and writes offsets such as +0000, and formatting uses the default
         * time zone.
         */
        private val dateFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")

        private val gson: Gson = GsonBuilder().disableHtmlEscaping().create()

        @Synchronized
        fun parseDate(dateString: String?): Date? {
            // Null input or text not matching the pattern gives null; the parse error is only
            // printed.
            var date: Date? = null

            if (dateString != null) {
                try {
                    date = dateFormat.parse(dateString)
                } catch (e: ParseException) {
                    e.printStackTrace()
                }

            }

            return date
        }

        @JvmStatic
        @Synchronized
        fun formatDate(date: Date?): String? {
            return if (date == null) null else dateFormat.format(date)
        }

        fun fromJsonIntegerMap(mapIntegerJson: String?): Map<String, Int> {
            return gson.fromJson(mapIntegerJson, object : TypeToken<Map<String, Int>>() {

            }.type) as Map<String, Int>
        }

        fun fromJsonLongMap(mapLongJson: String?): Map<String, Long> {
            return gson.fromJson(mapLongJson, object : TypeToken<Map<String, Long>>() {

            }.type) as Map<String, Long>
        }

        fun toJson5(value: Any?): String {
            return gson.toJson(value)
        }

        fun obfuscateAccessToken(value: String): String {
            // Each match, APP_USR- then two digit groups, a dash-free segment and a digit, becomes
            // a fixed marker.
            val pattern = "APP_USR-[0-9]+-[0-9]+-[^-]+-[0-9]".toRegex()
            return pattern.replace(value, "OBFUSCATED")
        }

        @JvmStatic
        fun getIntegerFromMap(map: Map<String, *>?, key: String): Int? {
            // Goes through toString, so 5 and "5" give 5 but 5.0 gives null, since "5.0" is not an
            // integer string.
            return map?.get(key)?.toString()?.toIntOrNull()
        }
    }
    // endregion
}
