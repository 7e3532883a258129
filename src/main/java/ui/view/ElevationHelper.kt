package ui.view

import androidx.core.view.N_2

/**
 * Helper to set a view's elevation.
 */

object ElevationHelper {
    /**
     * Passes the elevation straight to N_2.M0.
     */
    fun setElevation(view: android.view.View, elevation: Float) {
        N_2.M0(view, elevation)
    }
}
