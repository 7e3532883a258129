/*
 * Reads a given pointer's raw screen coordinates on API 29 and later. On older releases
 * pointerIndex is ignored and the first pointer's raw value is returned instead.
 */
package app.listeners2

import android.os.Build
import android.view.MotionEvent

object MotionEventCompat {
    fun getRawX(event: MotionEvent, pointerIndex: Int): Float {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return event.getRawX(pointerIndex)
        }
        return event.rawX
    }

    fun getRawY(event: MotionEvent, pointerIndex: Int): Float {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return event.getRawY(pointerIndex)
        }
        return event.rawY
    }
}
