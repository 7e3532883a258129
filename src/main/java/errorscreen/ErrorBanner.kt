/*
 * Inflates an error banner into the given container and renders an error view from a
 * PageWebkitErrorInfo. show does nothing when the info has no error context. Otherwise renderInto
 * fills the handler container with a title, a capitalized subtitle and an optional action, then
 * sets the fixed subtitle text.
 */
package errorscreen

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.quanerex.android.jaltebex.textview.SelteTec
import com.quanerex.android.errorhandler.v2.core.model.ErrorContext
import com.quanerex.android.errorhandler.v2.core.model.ScreenConfigBuilder
import app.errorhandler.ui2.ErrorViewRenderer
import errorinfo.PageWebkitErrorInfo
import resources2.MiscIds
import resources2.StringIds
import resources2.ViewIds

internal class ErrorBanner(
        private val errorContainer: FrameLayout,
        private val pageWebkitErrorInfo: PageWebkitErrorInfo
) {

    private val errorHandlerV2: Int get() = ViewIds.errorHandlerContainer
    private val errorText: Int get() = ViewIds.errorText

    internal fun show() {
        pageWebkitErrorInfo.errorContext?.let {
            // With a non-null root and no attach flag, inflate attaches the layout to
            // errorContainer and returns the container, so the lookups below search inside it.
            val root = LayoutInflater.from(errorContainer.context).inflate(MiscIds.errorBanner, errorContainer)
            renderInto(root, it)
        }
    }

    private fun renderInto(view: View, errorContext: ErrorContext) {
        view?.findViewById<FrameLayout>(errorHandlerV2)?.apply {
            val formattedTitle = formatTitle(pageWebkitErrorInfo)
            // Only the first character changes: "page not found" becomes "Page not found".
            val firstLetter =
                    pageWebkitErrorInfo.subtitle(errorContainer.context).replaceFirstChar { it.uppercase() }
            val screen = ScreenConfigBuilder(formattedTitle, firstLetter)
                    .apply { pageWebkitErrorInfo.action()?.let { setAction(it) } }
                    .build()
            ErrorViewRenderer.showErrorView(root = this@apply, errorContext = errorContext, screenConfig = screen)
        }

        view?.findViewById<SelteTec>(errorText)?.apply {
            text = view.context.getString(StringIds.errorSubtitle)
        }
    }

    private fun formatTitle(errorInfo: PageWebkitErrorInfo): String {
        val description = pageWebkitErrorInfo.title(errorContainer.context)

        // A status code of 404 with description "Not found" gives "404 - Not found". A description
        // containing "HTTP" is returned unchanged. With no error context or no status code, the
        // plain description is returned.
        return errorInfo.errorContext?.statusCode?.toInt()?.let {
            if (description.contains("HTTP")) description
            else "$it - $description"
        } ?: description
    }

    companion object
}
