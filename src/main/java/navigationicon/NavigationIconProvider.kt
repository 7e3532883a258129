/*
 * Maps a toolbar action to an AppCompat drawable and tints a private copy of it with the given
 * colour.
 */
package navigationicon

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.quanerex.android.uicomponents.toolbar.ToolbarConfiguration.Action

/**
 * The toolbar's navigation icon for an action, tinted with the toolbar's icon colour; NONE has
 * none.
 */
object NavigationIconProvider {

    @JvmStatic
    fun getIcon(context: Context, @ColorInt color: Int, action: Action): Drawable? {
        val icon = when (action) {
            Action.BACK -> androidx.appcompat.R.drawable.abc_ic_ab_back_material
            Action.CLOSE -> androidx.appcompat.R.drawable.abc_ic_clear_material
            Action.DRAWER -> androidx.appcompat.R.drawable.abc_ic_menu_overflow_material
            // Returning from inside the when skips the lookup, so every other branch yields a
            // drawable id.
            Action.NONE -> return null
        }
        // mutate gives this drawable its own state, so the tint does not reach other users of the
        // same resource. A drawable that is not found yields null.
        return ContextCompat.getDrawable(context, icon)?.mutate()?.also { DrawableCompat.setTint(it, color) }
    }
}
