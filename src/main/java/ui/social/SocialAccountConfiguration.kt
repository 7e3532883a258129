/*
 * Immutable bundle of a title, text color, background and optional icon drawable.
 */
package ui.social

import android.graphics.drawable.Drawable

data class SocialAccountConfiguration(
        val title: String,
        val textColor: Int,
        val background: Int,
        val icon: Drawable?)
