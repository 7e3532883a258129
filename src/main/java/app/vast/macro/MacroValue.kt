/*
 * Models VAST macros as a name, its substitution values and the contexts where it applies. The
 * private constructor limits subclasses to the nested ones, and create wraps arbitrary data in a
 * GenericMacro. The predefined kinds fix their own name and contexts and build a single value.
 */
package app.vast.macro

import com.bitmovin.vastclient.internal.macros.MacroContext
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

abstract class MacroValue private constructor(
    val name: String,
    val values: List<String>,
    val contexts: List<MacroContext>
) {

    companion object {

        /**
         * Yields a new formatter for every TimestampMacro built with the default; SimpleDateFormat is
         * not thread-safe, so no instance is shared between constructions.
         */
        private val DATE_FORMAT: SimpleDateFormat get() = SimpleDateFormat(
            "yyyy-MM-dd'T'HH:mm:ss.SSSZ",
            Locale.US
        ).apply { timeZone = TimeZone.getTimeZone("UTC") }

        fun create(
            name: String,
            values: List<String>,
            contexts: List<MacroContext>
        ): MacroValue {
            return GenericMacro(name, values, contexts)
        }
    }

    /**
     * With the defaults, this formats the current time in UTC; for example, timestamp 0 gives
     * "1970-01-01T00:00:00.000+0000".
     */
    class TimestampMacro(
        timestamp: Long = System.currentTimeMillis(),
        formatter: DateFormat = DATE_FORMAT
    ) : MacroValue(
        name = "TIMESTAMP",
        values = listOf(formatter.format(timestamp)),
        contexts = listOf(MacroContext.TrackingPixel, MacroContext.VastRequestUrl)
    )

    class ErrorCodeMacro(errorCode: Int) : MacroValue(
        name = "ERRORCODE",
        values = listOf(errorCode.toString()),
        contexts = listOf(MacroContext.TrackingPixel)
    )

    class CacheBustingMacro(startAt: Int) : MacroValue(
        name = "CACHEBUSTING",
        values = listOf(startAt.toString()),
        contexts = listOf(MacroContext.TrackingPixel, MacroContext.VastRequestUrl)
    ) {
        /**
         * This runs after the superclass constructor, so the value list is already built. A number
         * outside the range, such as 1234567, makes require throw IllegalArgumentException.
         */
        init {
            // The cache-busting value must have exactly eight digits.
            require(startAt in 10000000..99999999)
        }
    }

    class GenericMacro(
        name: String,
        values: List<String>,
        contexts: List<MacroContext>
    ) : MacroValue(name, values, contexts)
}
