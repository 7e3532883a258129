package viewcompat

import android.content.res.ColorStateList
import android.widget.CompoundButton
import androidx.core.widget.CompoundButtonCompat

/** Tints a compound button's box with one colour (CompoundButtonCompat). Written from its caller. */
object ButtonTint {
    fun setTintList(button: CompoundButton, color: Int) =
        CompoundButtonCompat.setButtonTintList(button, ColorStateList.valueOf(color))
}
