package app.errorui

import android.content.Context
import android.util.Log
import android.view.WindowManager

/**
 * Reads the default display's orientation. It returns null when the window service is not a
 * WindowManager, when the display is absent, or when any exception is thrown.
 */
internal fun Context.getDisplayOrientation(): Int? {
    return try {
        (getSystemService(Context.WINDOW_SERVICE) as? WindowManager)?.defaultDisplay?.orientation
    } catch (e: Exception) {
        Log.e("Context.getDisplay", "Error getting window manager")
        null
    }
}
