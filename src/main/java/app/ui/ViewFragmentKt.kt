/*
 * Finds a view's owning fragment and gives the percentage of a view's area visible on screen, or 0
 * when it is not visible or its visible top is 0.
 */
package app.ui

import android.graphics.Rect
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

fun View.findFragment(): Fragment? = FragmentManager.findFragment<Fragment>(this)

fun View.visibleFraction(): Float {
    val boundRect = Rect()
    return if (getGlobalVisibleRect(boundRect) && boundRect.top != 0) {
        (boundRect.width() * boundRect.height()).toFloat() / (width * height) * 100
    } else 0F
}
