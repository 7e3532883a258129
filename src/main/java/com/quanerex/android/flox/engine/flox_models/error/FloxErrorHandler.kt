package com.quanerex.android.flox.engine.flox_models.error

import android.view.ViewGroup
import app.errorhandler.ui2.ErrorViewRenderer
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.quanerex.android.errorhandler.v2.core.model.ErrorContext
import com.quanerex.android.errorhandler.v2.core.model.ErrorContextBuilder
import com.quanerex.android.errorhandler.v2.core.model.ScreenAction
import com.quanerex.android.errorhandler.v2.core.model.ScreenConfig
import com.quanerex.android.errorhandler.v2.core.model.SnackBarConfigBuilder
import okhttp3.ResponseBody
import com.google.gson.reflect.TypeToken

class FloxErrorHandler(
    private val message: String?,
    private val defaultErrorCode: String?,
    private val errorCodeMap: Map<Int, String>?,
    private val errorFlow: String?,
    private val statusCode: Int?,
    private val response: ResponseBody?
) {
    /**
     * Function to build an ErrorContext object to send to the Error Handler Library.
     *
     * it has the information parsed by the constructor
     */
    fun buildErrorModel(errorBrickFactory: ErrorBrickFactory?): ErrorContext {
        // A missing message becomes an empty string because the builder takes a non-null message.
        val errorMessage = message?: ""

        // Status-specific code wins, then the default, then "00"; e.g. map {404: "12"} with status
        // 404 gives "12". The result must be numeric, because toInt() below throws otherwise.
        val errorCode = errorCodeMap?.get(statusCode) ?: defaultErrorCode ?: "00"

        // With no parsed response there is simply no custom data to attach.
        val customDataFromBE = errorBrickFactory?.customData
            ?: mapOf<String, Any>()

        val errorContextBuilder = ErrorContextBuilder(
            errorMessage,
            errorCode.toInt(),
            errorFlow ?: ""
        )

        // Every custom value is stringified, so nested maps or numbers reach the builder as their
        // toString() form, e.g. 3.0 for a JSON 3.
        customDataFromBE.forEach { (key, value) ->
            errorContextBuilder.putCustomData(key, value.toString())
        }

        // Zero is treated like a missing status code and left off the context.
        statusCode?.takeIf { it != 0 }?.let {
            errorContextBuilder.withStatusCode(it)
        }
        return errorContextBuilder.build()
    }

    /**
     * Builds the screen configuration for a retry action.
     *
     * @param errorBrickFactory The parsed error response, if any.
     * @param retryAction A callback to execute the retry action.
     * @return Always null.
     */
    fun buildRetryAction(
        errorBrickFactory: ErrorBrickFactory?,
        retryAction: ErrorCallback?
    ): ScreenConfig? = null

    /**
     * Checks if the information is complete
     */
    fun isComplete(): Boolean =
        !defaultErrorCode.isNullOrEmpty() && !message.isNullOrEmpty()

    /**
     * Parses the response body into an error response carrying its "custom_data" map.
     * Returns null if anything fails.
     */
    fun parseErrorResponse(): ErrorBrickFactory? {
        // Any failure in reading or parsing yields null, so callers fall back to an error model
        // without custom data.
        return try {
            // The body can be read only once; calling this again on the same handler will not get
            // the same content.
            val responseString = response?.string()
            val errorJson = Gson().fromJson(responseString, JsonObject::class.java)

            // A response without "custom_data" still parses, with an empty map.
            val customDataJson = if (errorJson.has("custom_data")) {
                errorJson.getAsJsonObject("custom_data")
            } else {
                JsonObject()
            }

            val customErrorData: Map<String, Any> = Gson().fromJson(
                customDataJson,
                MapTypeToken().type
            )

            // The response string is parsed a second time into the typed model, and the generic
            // map replaces its customData.
            Gson().fromJson(
                responseString,
                ErrorBrickFactory::class.java
            ).apply { customData = customErrorData }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Shows a full-screen error state.
     *
     * @param view The root view to attach the error screen to.
     * @param throwable The throwable (exception) to display.
     * @param retryListener Callback for the action button.
     */
    fun showFullscreenError(
        view: ViewGroup,
        throwable: Throwable,
        retryListener: ErrorCallback
    ) {
        // Parsing happens on every call, so a second show on the same handler sees a body already
        // consumed.
        val errorResponse = parseErrorResponse()
        val errorModel = buildErrorModel(errorResponse)
        // buildRetryAction always returns null, so the default throwable screen branch is the one
        // taken.
        val retryAction = buildRetryAction(errorResponse, retryListener)

        when {
            /**
             * Priority 1: Use custom error screen if available.
             */
            retryAction != null -> ErrorViewRenderer.showErrorView(view, errorModel, retryAction)
            /**
             * Priority 2: Fallback to default screen with throwable and action.
             */
            else -> ErrorViewRenderer.showThrowableScreen(
                view,
                throwable,
                errorModel,
                ScreenAction("") {
                    // The action label is empty; only the callback matters here.
                    retryListener.invoke()
                }
            )
        }
    }

    /**
     * Shows an error snackbar.
     *
     * @param view The parent view.
     * @param throwable Throwable to show.
     * @param retryListener Callback for the retry action.
     */
    fun showErrorInline(
        view: ViewGroup,
        throwable: Throwable,
        retryListener: ErrorCallback
    ) {
        val errorResponse = parseErrorResponse()
        val errorModel = buildErrorModel(errorResponse)
        // Always null here, so the throwable snackbar branch is the one taken.
        val retryAction = buildRetryAction(errorResponse, retryListener)

        when {
            /**
             * Priority 1: Use custom error snackbar if available.
             */
            retryAction != null -> ErrorViewRenderer.showSnackBar(
                view,
                errorModel,
                SnackBarConfigBuilder(retryAction.title).build())
            /**
             * Priority 2: Fallback to default snackbar with throwable.
             */
            else -> ErrorViewRenderer.showThrowableSnackBar(
                view,
                throwable,
                errorModel
            )
        }
    }

    /**
     * Subclass needed so the generic Map<String, Any> type survives erasure for Gson.
     */
    private class MapTypeToken : TypeToken<Map<String, Any>>()
}
