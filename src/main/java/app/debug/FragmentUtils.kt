/*
 * Runs a callback on the UI thread of a fragment's activity only when the fragment is non-null and
 * added; otherwise the callback is dropped without notice.
 */
package app.debug

import androidx.fragment.app.Fragment
import app.callback.NullaryFunction

abstract class FragmentUtils {

    companion object {

        @JvmStatic
        fun runOnUiThreadSafe(fragment: Fragment?, function: NullaryFunction) {
            // isAdded is checked first because a fragment that is not attached has no activity to
            // post to.
            val activity = fragment?.takeIf(Fragment::isAdded)?.activity
            activity?.runOnUiThread { runFunction(function) }
        }

        @JvmStatic
        fun runFunction(function: NullaryFunction) {
            function.invoke()
        }
    }
}
