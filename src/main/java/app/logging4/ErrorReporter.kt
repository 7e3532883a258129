package app.logging4

import android.content.Context
import android.util.Log

/**
 * Reports of the KYC and remedy flows (validation failures, failed loads), with their data.
 */
class ErrorReporter private constructor() {

    fun report(context: Context, name: String, data: Map<String, Any?>) {
        Log.w("KycReport", "$name ${context.packageName} $data")
    }

    fun e(context: Context, name: String) = report(context, name, emptyMap())

    companion object {
        private val instance = ErrorReporter()

        @JvmStatic
        fun getInstance() = instance
    }
}
