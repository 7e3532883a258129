package com.quanerex.android.uicomponents.toolbar

import android.app.Activity
import android.graphics.drawable.Drawable
import android.view.View
import com.quanerex.android.uicomponents.toolbar.ToolbarConfiguration.Action

/**
 * This class contains information about the non-existent path.
 */
data class NoneNavigationAction(
    override val activity: Activity? = null,
    override val navigationIcon: Drawable? = null,
    override val navigationListener: View.OnClickListener? = null,
    override val action: Action = Action.NONE
) : NavigationAction(activity, navigationIcon, navigationListener, action)
