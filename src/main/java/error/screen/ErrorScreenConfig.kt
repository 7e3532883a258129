/*
 * Holds the retry screen text and listener, plus an optional, mutable detail text.
 */
package error.screen

import android.view.View

data class ErrorScreenConfig(val title: String, val subtitle: String, val retryListener: View.OnClickListener?) {
    /**
     * Because it is declared in the body, equals, hashCode, toString and copy ignore it.
     */
    var detailText: String? = null
}
