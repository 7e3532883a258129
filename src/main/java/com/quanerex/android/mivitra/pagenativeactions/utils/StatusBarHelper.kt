package com.quanerex.android.mivitra.pagenativeactions.utils

import android.app.Activity
import androidx.core.view.WindowInsetsControllerCompat
import com.quanerex.android.remote.configuration.keepnite.FeatureFlagChecker
import androidx.core.graphics.ColorUtils

/**
 * Helper que centraliza la lógica de aplicación de contraste del contenido de la status bar.
 */
object StatusBarHelper {

    /**
     * Determina si un color se considera claro usando su luminancia.
     *
     * @param color El color a evaluar, representado como entero ARGB.
     * @return `true` si el color es claro, `false` en caso contrario.
     */
    fun isLightColor(color: Int): Boolean = ColorUtils.calculateLuminance(color) > 0.5

    /**
     * Aplica [WindowInsetsControllerCompat.setAppearanceLightStatusBars] en función del color de la status bar.
     *
     * @param activity La Activity sobre la que se aplicará el contraste de la status bar.
     * @param controller El controller de insets; útil para inyección en tests. Por defecto se crea con
     * la window de la Activity y su decor view.
     */
    fun applyStatusBarContrast(
        activity: Activity,
        controller: WindowInsetsControllerCompat =
            WindowInsetsControllerCompat(
                activity.window,
                activity.window.decorView
            )
    ) {
        val context = activity.applicationContext
        val window = activity.window

        // The flag is read synchronously and defaults to false, so contrast stays off when the
        // flag is unset or unavailable.
        val isContrastEnabled =
            FeatureFlagChecker.isFeatureEnabledSyncLegacy(
                context,
                "webkit_status_bar_content_contrast_enabled",
                false,
            )

        if (isContrastEnabled) {
            // A luminance above 0.5 counts as light, so a white bar gets dark icons. When the flag
            // is off, the current appearance is left untouched.
            controller.setAppearanceLightStatusBars(isLightColor(window.statusBarColor))
        }
    }
}
