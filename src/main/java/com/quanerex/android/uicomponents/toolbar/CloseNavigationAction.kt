package com.quanerex.android.uicomponents.toolbar

import android.app.Activity
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.ColorInt
import com.quanerex.android.uicomponents.toolbar.ToolbarConfiguration.Action
import navigationicon.NavigationIconProvider
import app.ui.back.NavigateBackClickListener

/**
 * This class contains information about a "close" navigation event,
 * that is, the close icon is being used on the screen.
 */
data class CloseNavigationAction(
    @get:ColorInt val iconColor: Int,
    override val activity: Activity,
    override val navigationIcon: Drawable? = NavigationIconProvider.getIcon(
        activity,
        iconColor,
        Action.CLOSE
    ),
    override val navigationListener: View.OnClickListener = NavigateBackClickListener(activity),
    override val action: Action = Action.CLOSE
) : NavigationAction(activity, navigationIcon, navigationListener, action)
