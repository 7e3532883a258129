/*
 * Builds an error feedback screen from a title, an optional subtitle, an icon resource and a
 * status, and appends it to the given container. addFeedbackView wraps the supplied buttons in a
 * vertical group, builds the header from title and subtitle, then gets the icon and color through
 * createIcon and createColor.
 */
package com.quanerex.android.security_two_fa.syverix.core

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import com.quanerex.android.jaltebex.button.AndesButton
import com.quanerex.android.jaltebex.buttongroup.AndesButtonGroup
import com.quanerex.android.jaltebex.buttongroup.distribution.AndesButtonGroupDistribution
import com.quanerex.android.jaltebex.feedback.screen.color.AndesFeedbackScreenColor
import feedbackactions.ButtonGroupHolder
import feedbackcolor.FeedbackColor
import feedbackheader.DescriptionModel
import feedbackheader.FeedbackHeaderModel
import feedbackheader.FeedbackHeaderView
import feedbackscreen.FeedbackScreen

class FeedBackScreenFactory(
    private val title: String?,
    private val subtitle: String?,
    @DrawableRes private val iconRes: Int,
    private val status: StatusFeedback,
    private val container: ViewGroup,
    private val context: Context,
) {

    fun createIcon(context: Context): Drawable = run {
        // The !! turns a null drawable into a NullPointerException instead of a missing icon.
        context.getDrawable(iconRes)!!
    }

    /**
     * The when has no else branch, so each new StatusFeedback constant needs a branch here.
     */
    fun createColor(): FeedbackColor = when (status) {
        StatusFeedback.ERROR -> FeedbackColor.Custom(AndesFeedbackScreenColor.RED)
    }

    fun addFeedbackView(andesButtonList: List<AndesButton>) {
        // A blank subtitle is left out of the screen
        val subtitleModel = subtitle?.takeUnless { it.isBlank() }?.let { DescriptionModel(text = it) }
        val group = AndesButtonGroup(
            context,
            andesButtonList,
            distribution = AndesButtonGroupDistribution.VERTICAL,
        )
        val buttonGroupModel = ButtonGroupHolder(buttonGroup = group, onClickListener = null)
        // Although the constructor accepts a null title, title!! throws a NullPointerException
        // here when it is null.
        val args = FeedbackHeaderModel(title = title!!, description = subtitleModel)
        val icon = createIcon(context)
        val content = FeedbackHeaderView(model = args, body = null)
        val color = createColor()
        val feedbackScreen = FeedbackScreen(context, color, content, null, buttonGroupModel)
        // The icon is set on the screen's asset view after construction, since the FeedbackScreen
        // call receives no icon.
        feedbackScreen.assetView.setImageDrawable(icon)
        container.addView(feedbackScreen)
    }

    enum class StatusFeedback {
        ERROR,
    }
}
