/*
 * Reports the screen size in pixels for the held Context. On API 30 (R) and above it uses the
 * current window bounds. On older levels it uses the display's real metrics, or the system
 * resource metrics when no display is available. A null Context gives 0x0 on both paths.
 */
package app.display

import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.util.DisplayMetrics
import android.util.Size
import android.view.WindowManager
import androidx.annotation.RequiresApi
import compat.ColorResolver

class ScreenSize(private val context: Context?) {

    fun getSize(): Size {
        // The flag is true on API 30 and above, where currentWindowMetrics is available.
        val hasPermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
        return if (hasPermission) getCurrentWindowSize() else getLegacySize()
    }
    
    fun getLegacySize(): Size {
        
        val context = context ?: return Size(0, 0)

        val windowsManager = ColorResolver.getSystemService(context, WindowManager::class.java)
        val display = windowsManager?.defaultDisplay

        // getRealMetrics fills in the full display size. Resources.getSystem() is the fallback
        // used only when the WindowManager or its default display is null.
        val metrics =
            if (display != null) {
                DisplayMetrics().apply {
                    display.getRealMetrics(this)
                }
            } else {
                Resources.getSystem().displayMetrics
            }
        return Size(metrics.widthPixels, metrics.heightPixels)
    }
    
    @RequiresApi(Build.VERSION_CODES.R)
    fun getCurrentWindowSize(): Size {

        val context = context ?: return Size(0, 0)

        val windowsManager = context.getSystemService(WindowManager::class.java)
        // These are the current window's bounds, which can be smaller than the physical display.
        val windowMetrics = windowsManager.currentWindowMetrics

        val width = windowMetrics.bounds.width()
        val height = windowMetrics.bounds.height()

        return Size(width, height)
    }
}
