/*
 * A constraint layout that inflates an icon-and-title button into itself. It is painted from a
 * social account configuration. Each call to setConfiguration overwrites title, text color,
 * background, icon and description, so the latest configuration fully decides the look.
 */
package com.quanerex.android.login_components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding3.ImageTextBinding
import loginresources.LoginComponentsLayouts
import ui.social.SocialAccountConfiguration

/**
 * A button that represents a social check-in option.
 */
class SocialSignInButton(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {

    private val binding: ImageTextBinding

    init {
        // Passing this as the root attaches the inflated layout, so bind can find the title, icon
        // and container.
        binding = ImageTextBinding.bind(LayoutInflater.from(context).inflate(LoginComponentsLayouts.socialSignInButton, this))
    }

    fun setConfiguration(configuration: SocialAccountConfiguration) {
        binding.title.text = configuration.title
        binding.title.setTextColor(configuration.textColor)
        binding.container.setBackgroundResource(configuration.background)
        binding.icon.setImageDrawable(configuration.icon)
        // The container's content description repeats the visible title, so the whole button is
        // announced with one label.
        binding.container.contentDescription = configuration.title
    }
}
