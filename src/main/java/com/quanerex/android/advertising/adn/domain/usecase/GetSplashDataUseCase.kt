package com.quanerex.android.advertising.adn.domain.usecase

import repository.SplashRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal class GetSplashDataUseCase(
    private val repository: SplashRepository
) : UseCase<Unit, Flow<Any?>> {
    /**
     * The repository is read again on each collection; the value may be null.
     */
    override fun invoke(params: Unit): Flow<Any?> = flow {
        emit(repository.getSplashData())
    }
}
