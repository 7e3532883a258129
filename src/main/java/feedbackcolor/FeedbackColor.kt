package feedbackcolor

import com.quanerex.android.jaltebex.feedback.screen.color.AndesFeedbackScreenColor

/**
 * The colour of a feedback screen: the design system's default, or one of its feedback colours
 * (written from its caller).
 */
sealed class FeedbackColor {
    object Default : FeedbackColor()

    data class Custom(val color: AndesFeedbackScreenColor) : FeedbackColor()
}
