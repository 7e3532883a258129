/*
 * Shows a login banner card with a title, a subtitle and one button, with the button's select
 * action supplied by the caller through LoginBannerAttrs.
 */
package com.quanerex.android.mplay_tv.app.uicomponents.component.banner

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.banner.LoginBannerAttrs
import app.resources.StringResources
import app.ui.binding.ButtonCardBinding
import app.ui.button.MPlayButtonAttrs
import com.quanerex.android.mplay_tv.app.uicomponents.component.button.MPlayButtonType

class LoginBannerComponent(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    private var binding: ButtonCardBinding? = null

    init {
        if (this.binding == null) {
            this.binding = ButtonCardBinding.inflate(LayoutInflater.from(context), this, true)
        }
    }

    /**
     * Fills the views and returns the same binding, so callers can reach the inflated views
     * afterwards.
     */
    fun bindAttributes(attrs: LoginBannerAttrs): ButtonCardBinding? {
        return binding?.apply {
            subtitleText.text = attrs.subtitle
            titleText.text = attrs.title
            // The button label comes from StringResources and the type is always PRIMARY; only the
            // select callback is taken from attrs.
            playButton.setAttributes(
                MPlayButtonAttrs(
                    label = StringResources.loginBannerButtonLabel,
                    type = MPlayButtonType.PRIMARY,
                    onSelect = attrs.onSelect
                )
            )
        }
    }
}
