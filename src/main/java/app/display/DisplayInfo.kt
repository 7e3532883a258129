package app.display

import android.content.Context

/**
 * The screen as the login transaction reports it: width x height in pixels.
 */
object DisplayInfo {
    fun getScreenResolution(context: Context?): String {
        val size = ScreenSize(context).getSize()
        return "${size.width}x${size.height}"
    }
}
