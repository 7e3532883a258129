/*
 * Returns whatever the injected trusted-device repository reports as trusted devices, adding no
 * logic of its own.
 */
package com.quanerex.android.authentication.valmevex.domain.usecase

import app.valmevex.local.TrustedDeviceLocalRepository

internal class GetTrustedDevicesUseCase(
    private val trustedDeviceRepository: TrustedDeviceLocalRepository,
    ) {

    fun getTrustedDevices() = trustedDeviceRepository.getTrustedDevices()
}
