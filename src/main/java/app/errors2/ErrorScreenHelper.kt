/*
 * Shows the error screen for a throwable. It translates an error code into the renderer's screen
 * code and wires the retry action back to a caller's click listener.
 */
package app.errors2

import android.view.View
import android.view.ViewGroup
import com.quanerex.android.errorhandler.v2.core.model.ErrorContextBuilder
import com.quanerex.android.errorhandler.v2.core.model.ScreenAction
import app.errorhandler.ui2.ErrorViewRenderer
import kotlin.ranges.IntRange
import java.net.HttpURLConnection

object ErrorScreenHelper {
    /**
     * HTTP_PAYMENT_REQUIRED is 402, so this range covers 402 to 499; 400 is mapped earlier and 401
     * falls through to 10.
     */
    val badRequestRange = IntRange(
        HttpURLConnection.HTTP_PAYMENT_REQUIRED,
        499,
    )
    val serverErrorRange = IntRange(
        HttpURLConnection.HTTP_INTERNAL_ERROR,
        599,
    )

    fun showErrorScreen(
        root: ViewGroup,
        errorCode: Int?,
        screen: String,
        error: Throwable,
        retryListener: View.OnClickListener?,
    ) {
        ErrorViewRenderer.showThrowableScreen(
            root,
            error,
            ErrorContextBuilder("NRA", mapErrorCode(errorCode), screen).build(),
            ScreenAction(action = { retryOnClick(retryListener, root) }),
        )
    }

    private fun retryOnClick(
        retryListener: View.OnClickListener?,
        viewGroup: ViewGroup,
    ) {
        // The listener receives the topmost view of root's hierarchy, not root itself; a null
        // listener makes retry do nothing.
        retryListener?.onClick(viewGroup.rootView)
    }

    /**
     * Order matters: 400 maps to 1 before the range check, null matches no branch and yields 10,
     * and 6 maps to 13.
     */
    fun mapErrorCode(errorCode: Int?): Int = when {
        errorCode == 0 -> 0
        errorCode == HttpURLConnection.HTTP_BAD_REQUEST -> 1
        errorCode == 4 -> 4
        errorCode in badRequestRange -> 8
        errorCode in serverErrorRange -> 9
        errorCode == 11 -> 11
        errorCode == 6 -> 13
        else -> 10
    }
}
