/*
 * Reads stored single sign-on data from a local repository, built by default when none is
 * injected, and returns its nullable result.
 */
package com.quanerex.android.authentication.valmevex.domain.usecase

import app.valmevex.local.SingleSignOnLocalRepository
import com.quanerex.android.authentication.valmevex.domain.model.SingleSignOnData

internal class DeviceRepositoryUseCase(
    private val repository: SingleSignOnLocalRepository = SingleSignOnLocalRepository(),
) {

    suspend fun getSingleSignOnData(): SingleSignOnData? = repository.getData()
}
