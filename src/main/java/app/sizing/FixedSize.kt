/*
 * Sizer that ignores the view passed in and always reports the width it was built with.
 */
package app.sizing

import android.view.View

class FixedSize(private val width: Int) : Sizer {
    override fun measure(view: View): Int = width
}
