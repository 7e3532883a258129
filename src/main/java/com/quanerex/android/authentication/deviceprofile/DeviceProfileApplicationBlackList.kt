package com.quanerex.android.authentication.deviceprofile

import com.quanerex.android.authentication.shared.domain.model.Platform

/**
 * Enum class that holds the blacklist of application client IDs for device profile handling.
 *
 * @property clientId The client ID of the blacklisted application.
 */
internal enum class DeviceProfileApplicationBlackList(val clientId: String) {
    /**
     * The client ID is taken from the shared Platform entry, so this list follows any change to
     * that app ID without editing here.
     */
    MERCADO_PAGO_SMART_POS(Platform.MERCADO_PAGO_SMART_POS.appId),
}
