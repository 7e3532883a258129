package errorinfo

import android.content.Context
import app.callback.NullaryFunction
import com.quanerex.android.errorhandler.v2.core.model.ErrorContext
import com.quanerex.android.errorhandler.v2.core.model.ScreenAction
import com.quanerex.android.mivitra.component.errors.throwables.WebkitGenericException
import com.quanerex.android.mplay_tv.R
import error.ErrorCustom

/**
 * What a page's error screen shows: the error's context, the failure behind it, its retry and
 * its custom content. Written from its callers (PageErrorPresenter, WebkitPageView, ErrorBanner).
 */
class PageWebkitErrorInfo(
    val errorContext: ErrorContext?,
    val retryAction: NullaryFunction? = null,
    val errorCustom: ErrorCustom? = null,
    val pageActionName: String? = null,
    val apiError: Throwable = WebkitGenericException(),
    val screenPrimaryAction: String? = null,
    val url: String? = null,
    val debugInfo: String? = null,
) {
    /** The error as it is tracked: its screen, number, status code and detail. */
    val trackData: ErrorContext?
        get() = errorContext

    fun title(context: Context): String = context.getString(R.string.webkit_error_title)

    fun subtitle(context: Context): String = context.getString(R.string.webkit_error_subtitle)

    /** The retry as the screen's action, if there is one. */
    fun action(): ScreenAction? = retryAction?.let { retry -> ScreenAction(pageActionName.orEmpty(), { retry.invoke() }) }
}
