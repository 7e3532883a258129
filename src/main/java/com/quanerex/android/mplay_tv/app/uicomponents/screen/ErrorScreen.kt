/*
 * Shows an error screen with a poster image, title, subtitle and one large action button, built
 * from an AttrsErrorScreen. bindTexts uses the caller's texts when both title and buttonText are
 * given. Otherwise setTextByType fills them from string resources chosen by the ErrorScreenType
 * and calls bindTexts again with the copy. The button asks for focus when bound, and
 * requestButtonFocus can move focus back to it later.
 */
package com.quanerex.android.mplay_tv.app.uicomponents.screen

import app.resources.StringResources
import app.ui.binding.MPlayButtonBinding2
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.ui.button.MPlayButtonAttrs
import com.quanerex.android.mplay_tv.app.uicomponents.component.button.MPlayButtonType
import errorscreen2.AttrsErrorScreen
import app.canvas3.CanvasManager

class ErrorScreen(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    var binding: MPlayButtonBinding2? = null

    init {
        if (this.binding == null) {
            (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater)?.also {
                this.binding = MPlayButtonBinding2.inflate(it, this)
            }
        }
    }

    private fun resolveString(it: Int) = context.resources.getString(it)

    fun setAttributes(attrs: AttrsErrorScreen) {
        bindTexts(attrs)
        bindImage(attrs)
    }

    fun bindTexts(attrs: AttrsErrorScreen): MPlayButtonBinding2? = binding?.apply {
        // Only a missing title or button text triggers the fallback; a null subtitle alone does
        // not.
        if (attrs.title == null || attrs.buttonText == null) {
            // Fall back to the default texts of the error type
            setTextByType(attrs)
        } else {
            // The title goes into subtitleText and the subtitle into titleText, and a null
            // subtitle leaves titleText unchanged.
            subtitleText.text = attrs.title
            attrs.subtitle?.let { titleText.text = it }

            playButton.setAttributes(
                MPlayButtonAttrs(
                    stringLabel = attrs.buttonText,
                    type = MPlayButtonType.LARGE,
                    requestFocus = true,
                    onSelect = attrs.onClick
                )
            )
        }
    }

    fun bindImage(attrs: AttrsErrorScreen): MPlayButtonBinding2? = binding?.apply {
        // With no image, the poster's visibility is left as it was.
        attrs.image?.let {
            CanvasManager.getInstance().loadInto(context, it, posterImage)
            posterImage.visibility = View.VISIBLE
        }
    }

    private fun setTextByType(attrs: AttrsErrorScreen) {
        // Every branch sets a non-null title and buttonText, so the second bindTexts call takes
        // the direct path and the recursion stops after one level.
        when (attrs.type) {
            // NO_TYPE sets an empty title and subtitle, leaving only the generic button text.
            ErrorScreenType.NO_TYPE -> bindTexts(
                attrs.copy(
                    title = "",
                    subtitle = "",
                    buttonText = resolveString(StringResources.errorButtonText)
                )
            )
            ErrorScreenType.CONTENT_ERROR -> bindTexts(
                attrs.copy(
                    title = resolveString(StringResources.contentErrorTitle),
                    subtitle = resolveString(StringResources.contentErrorSubtitle),
                    buttonText = resolveString(StringResources.errorButtonText)
                )
            )
            ErrorScreenType.LOGIN_ERROR -> bindTexts(
                attrs.copy(
                    title = resolveString(StringResources.loginErrorTitle),
                    subtitle = resolveString(StringResources.loginErrorSubtitle),
                    buttonText = resolveString(StringResources.errorButtonText)
                )
            )
            // No subtitle is set here, so the caller's subtitle, possibly null, is kept.
            ErrorScreenType.PLAYER_ERROR -> bindTexts(
                attrs.copy(
                    title = resolveString(StringResources.playerErrorTitle),
                    buttonText = resolveString(StringResources.errorButtonText)
                )
            )
            ErrorScreenType.TOO_MANY_REQUESTS_ERROR -> bindTexts(
                attrs.copy(
                    title = resolveString(StringResources.tooManyRequestsTitle),
                    subtitle = resolveString(StringResources.tooManyRequestsSubtitle),
                    buttonText = resolveString(StringResources.tooManyRequestsButtonText)
                )
            )
        }
    }

    fun requestButtonFocus() = binding?.apply {
        // A hidden button is not given focus, and the call then does nothing besides returning the
        // binding.
        if (playButton.isVisible) {
            playButton.requestFocus()
        }
    }
}
