package app.ui.extensions

import android.graphics.Rect
import androidx.appcompat.app.AppCompatActivity
import helpers.hideSoftInput

/**
 * Top of the visible window frame, e.g. the status bar height in pixels.
 */
internal fun AppCompatActivity.getVisibleTop() =
    Rect().run {
        window.decorView.getWindowVisibleDisplayFrame(this)
        top
    }

/**
 * Returns null and does nothing when the activity has no support action bar.
 */
internal fun AppCompatActivity.enableHomeButton() =
    supportActionBar?.run {
        setDisplayHomeAsUpEnabled(true)
        setDisplayShowHomeEnabled(true)
    }

/**
 * Leaves nothing of the screen behind as it closes: its soft keyboard is hidden (written from the
 * addresses screens, which call it before finishing).
 */
internal fun cleanUpOnClose(activity: AppCompatActivity) = activity.hideSoftInput()
