package views

import android.view.View
import android.view.ViewGroup

/**
 * View helpers of the login screens.
 */
object ViewUtils {

    /** Enables or disables a view and every view inside it. */
    @JvmStatic
    fun setEnabled(view: View, enabled: Boolean) {
        view.isEnabled = enabled
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) setEnabled(view.getChildAt(i), enabled)
        }
    }
}
