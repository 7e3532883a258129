package com.quanerex.android.uicomponents.toolbar

import android.app.Activity
import android.graphics.drawable.Drawable
import android.view.View
import com.quanerex.android.uicomponents.toolbar.ToolbarConfiguration.Action

/**
 * This is the parent class for the navigation paths of the toolbar.
 */
sealed class NavigationAction(
    activity: Activity?,
    navigationIcon: Drawable?,
    navigationListener: View.OnClickListener?,
    action: Action
) {

    /**
     * System activity where the toolbar component is active.
     */
    abstract val activity: Activity?

    /**
     * Navigation icon.
     */
    abstract val navigationIcon: Drawable?

    /**
     * Listener assigned to navigation through the icon.
     */
    abstract val navigationListener: View.OnClickListener?

    /**
     * Path action, currently we can have: back, close, drawer, none.
     */
    abstract val action: Action
}
