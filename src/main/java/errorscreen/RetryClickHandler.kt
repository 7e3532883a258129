/*
 * Supplies a click listener that pops the current screen through the navigation controller on
 * every click.
 */
package errorscreen

import android.view.View
import com.quanerex.android.mivitra.pagenativeactions.api.NavigationController

internal class RetryClickHandler(private val navigationNativeApi: NavigationController) : RetryClickProvider {
    override fun clickListener() = View.OnClickListener { navigationNativeApi.pop() }
}
