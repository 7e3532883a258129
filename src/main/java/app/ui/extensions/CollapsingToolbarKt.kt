/*
 * Sets up a collapsing app bar. It tints the toolbar's navigation icon with the theme's toolbar
 * icon color and sets the title and colors on the CollapsingToolbarLayout. It also registers an
 * offset listener that switches the icon tint to the collapsed title color on full collapse and
 * back to the theme color when the bar leaves that state.
 */
package app.ui.extensions

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import androidx.annotation.ColorInt
import androidx.appcompat.widget.Toolbar
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import compat.ColorResolver
import resources.AttrIds
import resources.LayoutIds

internal fun AppBarLayout.bindCollapsingToolbar(
    toolbar: Toolbar,
    title: String,
    @ColorInt collapsedTitleTextColor: Int,
    @ColorInt contentScrim: Int,
) {
    val enabledColor =
        ColorResolver.resolve(
            context,
            AttrIds.toolbarIconColor
        )
    val contentScrimDrawable = toolbar.navigationIcon
    contentScrimDrawable?.setColorFilter(PorterDuffColorFilter(enabledColor, PorterDuff.Mode.SRC_ATOP))

    this
        .findViewById<CollapsingToolbarLayout>(LayoutIds.collapsingToolbar)
        .apply {
            this.title = title
            this.setContentScrimColor(contentScrim)
            this.setCollapsedTitleTextColor(collapsedTitleTextColor)
        }

    this.addOnOffsetChangedListener(
        object : AppBarLayout.OnOffsetChangedListener {
            private var scrollRange = -1
            private var isCollapsed = false

            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                // The scroll range is captured on the first callback and reused for every later
                // one.
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.totalScrollRange
                }
                // verticalOffset runs from 0 down to -scrollRange, so offSet is 0 only when fully
                // collapsed: with a range of 300, an offset of -300 gives 0.
                val offSet = scrollRange + verticalOffset
                val color =
                    when {
                        // isCollapsed limits tinting to state changes, so repeated callbacks in
                        // the same state return early without touching the icon.
                        !isCollapsed && offSet == 0 -> {
                            isCollapsed = true
                            collapsedTitleTextColor
                        }
                        isCollapsed && offSet != 0 -> {
                            isCollapsed = false
                            enabledColor
                        }
                        else -> return
                    }
                toolbar.navigationIcon?.setColorFilter(
                    PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)
                )
            }
        }
    )
}
