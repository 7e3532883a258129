package com.quanerex.android.security_two_fa.syverix.core

import action.ActionMetadata
import ad.AdButtonState
import android.content.Context
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import button.ButtonGroupModel
import com.quanerex.android.jaltebex.button.AndesButton
import com.quanerex.android.jaltebex.buttongroup.AndesButtonGroup
import com.quanerex.android.jaltebex.buttongroup.distribution.AndesButtonGroupDistribution
import com.quanerex.android.jaltebex.feedback.screen.color.AndesFeedbackScreenColor
import factory.ActionArgs
import factory.CloseAllAction
import factory.Content
import factory.Icon
import factory.Logger2

/**
 * Builds an error feedback screen and attaches it to the given container; one factory per screen.
 */
class FeedBackScreenFactory(
    private val title: String?,
    private val subtitle: String?,
    @DrawableRes private val iconRes: Int,
    private val status: StatusFeedback,
    private val container: ViewGroup,
    private val context: Context,
) {

    fun createIcon(context: Context): Icon = run {
        // Throws if the resource id does not resolve to a drawable; iconRes must name a drawable.
        val drawable = context.getDrawable(iconRes)!!
        Icon.DrawableIcon(drawable, CloseAllAction.defaultValue)
    }

    /**
     * Exhaustive over StatusFeedback, so adding a status forces a new color branch here.
     */
    fun createColor(): AdButtonState = when (status) {
        StatusFeedback.ERROR -> AdButtonState.Done(AndesFeedbackScreenColor.RED)
    }

    fun addFeedbackView(andesButtonList: List<AndesButton>) {
        // A blank subtitle is left out of the screen
        val subtitleModel = subtitle?.takeUnless { it.isBlank() }?.let { Logger2(text = it) }
        val group = AndesButtonGroup(
            context,
            andesButtonList,
            distribution = AndesButtonGroupDistribution.VERTICAL,
        )
        val buttonGroupModel = ButtonGroupModel(group = group, uri = null)
        // Title is required: a null title throws here before anything is added to the container.
        val args = ActionArgs(title = title!!, subtitle = subtitleModel)
        // Uses the constructor context, not a caller-supplied one.
        val icon = createIcon(context)
        val content = Content(args = args, icon = icon)
        val color = createColor()
        val feedbackScreen = ActionMetadata(context, color, content, null, buttonGroupModel)
        // Each call adds another screen view; calling twice stacks two screens in the container.
        container.addView(feedbackScreen)
    }

    enum class StatusFeedback {
        ERROR,
    }
}
