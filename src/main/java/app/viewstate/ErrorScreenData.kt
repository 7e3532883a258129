package app.viewstate

import android.graphics.drawable.Drawable
import button.ErrorScreenButton

/**
 * What an error screen shows: title, subtitle, an optional illustration and an optional button.
 */
data class ErrorScreenData(
    val title: String?,
    val subtitle: String?,
    val illustration: Drawable?,
    val button: ErrorScreenButton?
)
