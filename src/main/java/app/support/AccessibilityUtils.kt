package app.support

import android.content.Context
import android.view.accessibility.AccessibilityManager

/**
 * Utility class for checking accessibility features like Screen Reader (TalkBack) status.
 */
abstract class AccessibilityUtils {
    companion object {
        /**
         * Checks if a Screen Reader (like TalkBack) is active.
         * 
         * @param context Context used to access system services
         * @return true if a screen reader is active, false otherwise
         */
        @JvmStatic
        fun isScreenReaderActive(context: Context): Boolean {
            val accessibilityManager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
            // Both checks must hold, so accessibility services without touch exploration count as
            // no screen reader.
            return accessibilityManager.isEnabled() && accessibilityManager.isTouchExplorationEnabled()
        }
    }
}
