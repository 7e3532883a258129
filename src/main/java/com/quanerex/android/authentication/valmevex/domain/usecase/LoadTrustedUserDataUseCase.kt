/*
 * Clears every trusted device through the repository in a fire-and-forget coroutine on the main
 * dispatcher.
 */
package com.quanerex.android.authentication.valmevex.domain.usecase

import app.concurrency.DefaultDispatchers
import app.valmevex.local.TrustedDeviceLocalRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LoadTrustedUserDataUseCase(
    private val trustedDeviceRepository: TrustedDeviceLocalRepository
) {
    operator fun invoke() {
        val scope = CoroutineScope(DefaultDispatchers().mainDispatcher)
        // A new scope is made on each call and not kept, so invoke returns before clearing
        // finishes.
        scope.launch {
            trustedDeviceRepository.clearTrustedDevices()
        }
    }

}
