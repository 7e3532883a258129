/*
 * Converts a WebErrorInfo into an ErrorContext with the fixed team DFW, the error value as number
 * and the description, or an empty string, as screen. A status code is attached only when it
 * passes isSevereStatus, and a 400 may also carry response headers if a feature flag allows it.
 * Every extra is copied in as string custom data.
 */
package app.errors3

import app.webkit.errors.WebViewError
import com.quanerex.android.errorhandler.v2.core.model.ErrorContext
import com.quanerex.android.errorhandler.v2.core.model.ErrorContextBuilder
import com.quanerex.android.mivitra.component.errors.WebErrorInfo
import net.oblafen.FeatureFlags

/**
 * Maps a [WebErrorInfo] to an [ErrorContext].
 */
object ErrorMapper {

    private const val DFW_ORIGIN = "DFW"

    fun toErrorModel(error: WebErrorInfo): ErrorContext {

        val errClass = error.errorValue
        val errMsg = error.description.orEmpty()

        return ErrorContextBuilder(team = DFW_ORIGIN, number = errClass, screen = errMsg)
            .withDetail("${error.errorType}: ${error.url}")
            .apply {
                // A null errorCode adds no status or headers; for a code of 400, isSevereStatus
                // passes, so 400 is attached as status and the headers follow when FeatureFlags
                // enables them.
                error.errorCode?.let { code ->
                    val logable = if (isSevereStatus(code.toInt())) code else null
                    logable?.let {
                        withStatusCode(it.toInt())
                        if(it.toInt() == 400 && FeatureFlags().isExtraDataError400Enabled()){
                            addResponseHeaders(error)
                        }
                    }
                }
                error.extras.let { extras ->
                    extras.forEach { extra ->
                        putCustomData(
                            extra.key.toString(),
                            extra.value.toString()
                        )
                    }
                }
            }
            .build()
    }

    /**
     * Only a LoadWebViewError contributes; null or empty headers add nothing, and otherwise they
     * go in as one "response_headers" string such as "[a=1, b=2]".
     */
    private fun ErrorContextBuilder.addResponseHeaders(errorModel: WebErrorInfo){
        if (errorModel is WebViewError.LoadWebViewError) {
            val headers = errorModel.headers?.let { headers ->
                if (headers.isEmpty()) {
                    return@let null
                }
                headers
            }
            headers?.map{
                "${it.key}=${it.value}"
            }?.let {
                putCustomData("response_headers", it.toString())
            }
        }
    }

    private fun isSevereStatus(code: Int): Boolean = code > 4
}
