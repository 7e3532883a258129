/*
 * Logs only a throwable's message, not its stack trace, as an Android error tagged CONFIG.
 */
package config2

import android.util.Log

object ConfigErrorLogger {
    fun logException(exception: Throwable) {
        Log.e("CONFIG", "Exception : ${exception.message}")
    }
}
