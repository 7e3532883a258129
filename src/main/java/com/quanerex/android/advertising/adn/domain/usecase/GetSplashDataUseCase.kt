/*
 * Reads splash data from the repository inside a cold flow, emitting one possibly-null value on
 * each collection.
 */
package com.quanerex.android.advertising.adn.domain.usecase

import com.quanerex.android.advertising.adn.domain.model.SplashData
import repository.SplashRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class GetSplashDataUseCase(
    private val repository: SplashRepository
) : UseCase<Unit, Flow<SplashData?>> {
    override fun invoke(params: Unit): Flow<SplashData?> = flow {
        emit(repository.getSplashData())
    }
}
