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

    /** The flow the screens report for ("REMEDY" once a remedy screen runs); none until set. */
    private var currentFlow: String? = null

    fun getCurrentFlow(): String? = currentFlow

    fun setCurrentFlow(flow: String) {
        currentFlow = flow
    }

    /** The first segment of the tracks' paths: the current flow's name, "kyc" until one is set. */
    fun getPathPrefix(): String = (currentFlow ?: "KYC").lowercase()

    fun logError(context: Context, message: String) = report(context, "ERROR", mapOf("message" to message))

    fun trackEvent(context: Context, name: String, value: Any?, data: Map<String, Any?>) =
        report(context, name, if (value == null) data else data + ("value" to value))

    companion object {
        private val instance = ErrorReporter()

        @JvmStatic
        fun getInstance() = instance
    }
}
