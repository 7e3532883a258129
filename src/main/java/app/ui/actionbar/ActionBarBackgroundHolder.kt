/*
 * Wraps an ActionBarContainer and returns its l field as a nullable Drawable.
 */
package app.ui.actionbar

import android.graphics.drawable.Drawable
import androidx.appcompat.widget.ActionBarContainer

class ActionBarBackgroundHolder(private val container: ActionBarContainer) {
    fun getBackground(): Drawable? = container.l
}
