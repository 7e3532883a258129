package app.totp2

import android.content.Context
import com.quanerex.android.remote.configuration.keepnite.FeatureFlagChecker

/**
 * Clase que centraliza la gestión de feature flags relacionados con TOTP.
 * Proporciona métodos para verificar si ciertas funcionalidades están habilitadas
 * a través de la configuración remota.
 *
 * @param context Contexto de la aplicación para acceder a las banderas de configuración
 *                remota.
 */
class TotpFeatureFlags(private val context: Context) {

    /**
     * Verifica si el enrolamiento masivo de TOTP está habilitado mediante la bandera de configuración remota.
     *
     * @return `true` si la bandera está habilitada, `false` en caso contrario.
     */
    fun isMassiveEnrollmentEnabled(): Boolean {
        // Reads the flag synchronously from remote configuration, with false as the value when the
        // flag has none.
        return FeatureFlagChecker.isFeatureEnabledSyncLegacy(context, "totp_in_app_massive_enrollment_enabled", false)
    }

    /**
     * Verifica si la funcionalidad TOTP integrada en la aplicación está habilitada mediante
     * una bandera de configuración remota.
     *
     * @return `true` si la bandera está habilitada, `false` en caso contrario.
     */
    fun isInAppEnabled(): Boolean {
        // Same kind of read with its own key. It does not depend on the massive enrollment flag.
        return FeatureFlagChecker.isFeatureEnabledSyncLegacy(context, "totp_in_app_enabled", false)
    }

    companion object
}
