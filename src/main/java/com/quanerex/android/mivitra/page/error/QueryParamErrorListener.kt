/*
 * Turns the failed query-param executions reported at startup into a logged error map and a UI
 * request listing each failed param. Nothing happens unless the error config is enabled and at
 * least one failure exists.
 */
package com.quanerex.android.mivitra.page.error

import com.quanerex.android.mivitra.core.js.message.JsResult
import com.quanerex.android.mivitra.utils.logger.webkitlogger.properties.WebkitLogCategory
import com.quanerex.android.mivitra.utils.logger.webkitlogger.properties.WebkitLogLevel
import pageui.WebkitPageUiModifier
import pageuiaction.PageUiAction
import queryparamerror.FailedQueryParam
import startuplistener.StartupFailedListener
import webkitconfig.WebkitErrorConfig
import webkitlogging.WebkitLog

class QueryParamErrorListener(
    val webkitPageUiModifier: WebkitPageUiModifier,
    val webkitErrorConfig: WebkitErrorConfig
) : StartupFailedListener {

    override fun onStartupFailed(errors: Map<String, JsResult>) {
        if (webkitErrorConfig.isEnabled && errors.isNotEmpty()) {
            // A null or empty JsResult message is replaced by the same fallback text, so every
            // FailedQueryParam carries a non-empty message.
            val errorList: List<FailedQueryParam> = errors.map { qp ->
                FailedQueryParam(
                    qp.key,
                    qp.value.errorMessage()?.ifEmpty { "Could not retrieve the execution error information for this query param." } ?: "Could not retrieve the execution error information for this query param."
                )
            }
            WebkitLog.logger.log(WebkitLogLevel.ERROR, WebkitLogCategory.CONFIGURATION, "Failed executing query params:", errorList.associate { it.queryParam to it.errorMessage })
            // Showing the list is wrapped in a PageUiAction.Run and handed to modify.
            webkitPageUiModifier.modify(PageUiAction.Run { webkitPageUiModifier.showFailedQueryParams(errorList) })
        }
    }
}
