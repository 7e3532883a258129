/*
 * Exposes splash-data deletion as a cold flow that emits Unit once the repository call returns.
 */
package com.quanerex.android.advertising.adn.domain.usecase

import repository.SplashRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class DeleteSplashDataUseCase(
    private val repository: SplashRepository
) : UseCase<Unit, Flow<Unit>> {

    /**
     * Nothing runs until collection, and each collection deletes again.
     */
    override fun invoke(params: Unit): Flow<Unit>  = flow {
        repository.deleteSplashData()
        emit(Unit)
    }
}
