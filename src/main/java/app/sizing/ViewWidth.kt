/*
 * Sizer that reports the view's measured width, which is zero until the view has been measured.
 */
package app.sizing

import android.view.View

class ViewWidth : Sizer {
    override fun measure(view: View): Int {
        return view.measuredWidth
    }
}
