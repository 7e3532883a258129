package app.weberror

import android.webkit.WebResourceResponse

/**
 * What went wrong with a web view's load: the load itself failed ([WebResourceError]), the server
 * answered with an HTTP error ([RequestError]), or the SDK could not run it ([SdkError], e.g. no
 * system web view). Written from its callers: the web-view core's client, which reports these
 * to the error and load-finished interceptors, and the interceptors that map them
 * (component.errors' WebkitErrorMapper, ErrorInterceptor).
 */
sealed class WebkitErrorInfo(val errorCode: Int?, val description: String?) {
    /** The page's url and frame, where the error has them (the web-view errors' model). */
    open val requestUrl: String? get() = null
    open val isMainFrame: Boolean? get() = null

    /** A web view's load carries no transaction or request id. */
    val transactionId: String? get() = null
    val requestId: String? get() = null

    class WebResourceError(
        errorCode: Int,
        description: String?,
        val url: String?,
        val isForMainFrame: Boolean,
        val responseHeaders: Map<String, String>? = null
    ) : WebkitErrorInfo(errorCode, description) {
        override val requestUrl get() = url
        override val isMainFrame get() = isForMainFrame
    }

    class RequestError(
        statusCode: Int?,
        reasonPhrase: String?,
        val url: String?,
        val response: WebResourceResponse?,
        val isForMainFrame: Boolean?
    ) : WebkitErrorInfo(statusCode, reasonPhrase) {
        override val requestUrl get() = url
        override val isMainFrame get() = isForMainFrame
    }

    class SdkError(val detail: String) : WebkitErrorInfo(null, detail)
}
