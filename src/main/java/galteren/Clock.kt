package galteren

import java.util.Calendar

/**
 * The app's wall clock, in epoch milliseconds read from the system time.
 */
object Clock {
    val instance: Clock get() = this

    fun now(): Long = System.currentTimeMillis()

    fun currentTimeMillis(): Long = System.currentTimeMillis()

    fun currentTime(): Long = System.currentTimeMillis()

    /** Hour of the day (0-23) in the device's time zone. */
    fun getHour(): Int = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
}
