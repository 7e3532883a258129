package com.quanerex.android.uicomponents.toolbar

import android.app.Activity
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import com.quanerex.android.uicomponents.toolbar.ToolbarConfiguration.Action
import navigationicon.NavigationIconProvider
import app.ui.back.BackButtonClickListener

/**
 * This class contains information about a "back" navigation event,
 * that this is a way to go back in the system a step.
 */
data class BackNavigationAction(
    @get:ColorInt val iconColor: Int,
    override val activity: Activity,
    override val navigationIcon: Drawable? = NavigationIconProvider.getIcon(
        activity,
        iconColor,
        Action.BACK
    ),
    override val navigationListener: BackButtonClickListener? = BackButtonClickListener(activity),
    override val action: Action = Action.BACK
) : NavigationAction(activity, navigationIcon, navigationListener, action)
