/*
 * Makes an uppercase base-36 ID from a random long.
 */
package app.errorui

import java.util.Locale
import kotlin.math.pow
import kotlin.random.Random

/**
 * Creates a random ID of 12 alphanumeric characters
 */
object RandomIdGenerator {

    @JvmStatic
    fun generateRandomId(): String {
        // The range starts at 36^11 and stops before 36^12, so toString(36) always yields exactly
        // 12 digits. Both bounds fit in a Long.
        val ranAlfa = (36.0.pow(11)).toLong()
        val maxAlfa = (36.0.pow(12)).toLong()
        return Locale.ROOT.run {
            Random.nextLong(ranAlfa, maxAlfa).toString(36).uppercase(this)
        }
    }
}
