package binding

import android.widget.GridLayout
import androidx.viewbinding.ViewBinding

/**
 * The search keyboard's layout (mplay_tv_app_component_keyboard): a grid of keys that is also
 * its root. Written from its caller (CustomKeyboardFragment).
 */
class KeyboardBinding(private val rootView: GridLayout, val grid: GridLayout) : ViewBinding {
    override fun getRoot(): GridLayout = rootView
}
