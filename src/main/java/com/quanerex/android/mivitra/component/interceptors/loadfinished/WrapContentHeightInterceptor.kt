package com.quanerex.android.mivitra.component.interceptors.loadfinished

import android.view.ViewGroup
import com.quanerex.android.mivitra.component.WebkitComponentView
import errorinfo.WebkitErrorInfo
import app.web.intercept.MessageSender
import app.bridge.invoke.WebkitComponentConfig

class WrapContentHeightInterceptor(
    private val componentView: WebkitComponentView,
    private val config: WebkitComponentConfig
): MessageSender {

    override suspend fun onLoadFinished(message: String, error: WebkitErrorInfo.Error?) {
        // Height becomes WRAP_CONTENT only when fit-to-content is configured; otherwise the
        // existing layout height is kept. A relayout is requested after the height changes.
        if (config.isFitToContentHeight) {
            componentView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            componentView.requestLayout()
        }
    }
}
