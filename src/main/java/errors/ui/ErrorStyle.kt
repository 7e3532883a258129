/*
 * Describes how an error is drawn: its view, size, color, optional icon, background resource and
 * button hierarchy, most of them given an adjustSize flag.
 */
package errors.ui

import android.content.Context
import android.view.View
import com.quanerex.android.jaltebex.button.hierarchy.AndesButtonHierarchy

interface ErrorStyle {
    fun createView(context: Context, adjustSize: Boolean): View
    fun getDimension(context: Context, adjustSize: Boolean): Int
    fun getColor(context: Context, adjustSize: Boolean): Int
    /**
     * Implementations that don't override this show no icon.
     */
    fun getIconRes(context: Context): Int? = null
    fun getBackground(adjustSize: Boolean): Int
    val hierarchy: AndesButtonHierarchy
}
