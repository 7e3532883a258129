/*
 * Parses a height string against the current screen size and applies it to the view given at
 * construction, which is read through the weak delegate. If that view reads null, an availability
 * error is returned without parsing. A parse failure is returned without touching the view.
 */
package com.quanerex.android.mivitra.pagenativeactions.api

import android.content.Context
import android.view.View
import com.quanerex.android.mivitra.pagenativeactions.actions.webview.height.HeightSizeErrors
import app.display.ScreenSize
import app.webview.height.HeightResult
import app.webview.height.WebViewHeightResizer
import weakref.weak

class ViewHeightApi(view: View?) {

    private val view by weak(view)

    fun resolveHeightSize(
        height: String?,
        context: Context,
        isForced: Boolean,
        delay: Int
    ): HeightResult {
        // The delegate is read once into a local, so the same non-null view is used for the update
        // below.
        val view = view
            ?: return HeightResult.Error(
                HeightSizeErrors.InvalidByAvailability
            )

        val screenSizeProvider = ScreenSize(context)
        val webViewResizer = WebViewHeightResizer(screenSizeProvider.getSize())
        val heightResult = webViewResizer.parseHeight(height)

        // The height is applied only on a successful parse, and the parse result is returned
        // either way.
        if (heightResult is HeightResult.Success) {
            webViewResizer.updateHeight(view, heightResult.value, isForced, delay)
        }

        return heightResult
    }
}
