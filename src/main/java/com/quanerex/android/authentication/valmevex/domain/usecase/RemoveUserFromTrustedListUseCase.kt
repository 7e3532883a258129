/*
 * Removes one user from the trusted device list in a coroutine on the main dispatcher; invoke
 * returns without waiting for the removal.
 */
package com.quanerex.android.authentication.valmevex.domain.usecase

import app.concurrency.DefaultDispatchers
import app.valmevex.local.TrustedDeviceLocalRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class RemoveUserFromTrustedListUseCase(
    private val trustedDeviceRepository: TrustedDeviceLocalRepository
) {
    private val schedulerProvider = DefaultDispatchers()

    operator fun invoke(userId: String) {
        val scope = CoroutineScope(schedulerProvider.mainDispatcher)
        scope.launch {
            // An empty userId is ignored: nothing is removed and no error is raised.
            if (userId.isNotEmpty()) {
                trustedDeviceRepository.removeTrustedDevice(userId)
            }
        }
    }

}
