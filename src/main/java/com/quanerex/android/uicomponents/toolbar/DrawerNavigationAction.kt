package com.quanerex.android.uicomponents.toolbar

import android.app.Activity
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.ColorInt
import com.quanerex.android.uicomponents.toolbar.ToolbarConfiguration.Action
import navigationicon.NavigationIconProvider
import app.ui.back.NoOpClickListener

/**
 * This class contains information about a "drawer" navigation event,
 * that is, the drawer icon is being used on the screen.
 */
data class DrawerNavigationAction(
    @get:ColorInt val iconColor: Int,
    override val activity: Activity,
    override val navigationIcon: Drawable? = NavigationIconProvider.getIcon(
        activity,
        iconColor,
        Action.DRAWER
    ),
    override val navigationListener: View.OnClickListener? = NoOpClickListener(activity),
    override val action: Action = Action.DRAWER
) : NavigationAction(activity, navigationIcon, navigationListener, action)
