/*
 * Removes the stored single sign-on data through the local repository; it reloads nothing itself.
 */
package com.quanerex.android.authentication.valmevex.domain.usecase

import app.valmevex.local.SingleSignOnLocalRepository

internal class RefreshTrustedDevicesUseCase(
    private val repository: SingleSignOnLocalRepository = SingleSignOnLocalRepository(),
) {

    suspend fun refresh() {
        repository.removeData()
    }
}
