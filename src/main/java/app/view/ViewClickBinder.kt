package app.view

import android.view.View
import android.view.ViewGroup
import error.screen.ErrorScreenAttacher
import sk.ClickOptions

object ViewClickBinder {
    /**
     * Attaches the error screen to [root] with the given click listener.
     * [clickOptions] is accepted but not passed on.
     */
    @JvmStatic
    fun bindRoot(
        root: ViewGroup,
        listener: View.OnClickListener? = null,
        clickOptions: ClickOptions? = null
    ) {
        // Always passes flags 10 and a null error code, whatever the caller supplied.
        ErrorScreenAttacher.attachErrorScreen(
            root = root,
            flags = 10,
            retryListener = listener,
            errorCode = null
        )
    }
}
