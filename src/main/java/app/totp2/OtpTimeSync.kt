/*
 * Keeps the offset in seconds between server time and device time in OtpPreferences.
 * updateServerOffset stores server seconds minus local seconds, and getCurrentServerTime adds that
 * offset back to local seconds. For example, server 130,000 ms and local 100 s store 30, and a
 * later local 200 s returns 230.
 */
package app.totp2

import android.content.Context
import otp.OtpPreferences
import java.util.Date

class OtpTimeSync(private val otpPreferences: OtpPreferences, private val date: Date? = null) {

    fun getCurrentServerTime(): Long {
        val currentDate = (date ?: Date()).time / 1000
        val currentDeltaTime = otpPreferences.getDeltaTime()
        return add(currentDate, currentDeltaTime)
    }

    // Guarda la diferencia en segundos entre la hora del servidor (en milisegundos) y la hora local
    fun updateServerOffset(currentServerTime: Long) {
        // A server time of 0 is skipped, so the stored offset stays as it was.
        if (currentServerTime != 0L) {
            val updatedDeltaTime =
                subtract(currentServerTime / 1000, (date ?: Date()).time / 1000)
            otpPreferences.setDeltaTime(updatedDeltaTime)
        }
    }

    companion object {
        private fun create(context: Context): OtpTimeSync {
            val preferences = OtpPreferences(context)
            return OtpTimeSync(preferences)
        }

        val factory: (Context) -> OtpTimeSync = { create(it) }
    }

    fun subtract(a: Long, b: Long) = a - b

    fun add(a: Long, b: Long) = a + b
}
