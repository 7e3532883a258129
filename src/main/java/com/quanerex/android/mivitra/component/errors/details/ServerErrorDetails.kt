package com.quanerex.android.mivitra.component.errors.details

import com.quanerex.android.mivitra.component.errors.ComponentErrorCodes

/**
 * Details for HTTP statuses outside 400..499, matched by the first entry whose status list holds
 * the code. Written from its callers (WebkitErrorMapper, RequestErrorDetailer), which name only the
 * fallback.
 */
internal enum class ServerErrorDetails(
    override val chromiumErrorList: List<String> = emptyList(),
    override val webviewErrorList: List<Int> = emptyList(),
    override val httpStatusList: List<Int> = emptyList(),
    override val description: String,
    override val errorType: String,
    override val debugInfo: String,
) : WebErrorDetails {

    /** Fallback for server statuses without an entry; it lists no codes. */
    UNSPECIFIED_HTTP_STATUS_ERROR(
        description = "Could not load the URL because Webkit received a server HTTP error status.",
        errorType = "",
        debugInfo = "",
    );

    override val errorValue: Int
        get() = ComponentErrorCodes.RESOURCE_REQUEST_ERROR.code()
}
