/*
 * Saves splash data through the repository lazily: nothing runs until the returned flow is
 * collected, which then emits one Unit after the save.
 */
package com.quanerex.android.advertising.adn.domain.usecase

import com.quanerex.android.advertising.adn.domain.model.SplashData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import repository.SplashRepository

class SaveSplashDataUseCase(private val repository: SplashRepository) :
    UseCase<SplashData, Flow<Unit>> {
    override fun invoke(params: SplashData) = flow {
        repository.saveSplashData(params)
        emit(Unit)
    }
}
