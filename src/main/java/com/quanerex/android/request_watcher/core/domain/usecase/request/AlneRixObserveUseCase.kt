/*
 * Exposes the repository's request flow as a use case, moving upstream collection onto the
 * injected dispatcher (IO by default) through flowOn; the Unit parameter carries no data and is
 * ignored.
 */
package com.quanerex.android.request_watcher.core.domain.usecase.request

import com.quanerex.android.request_watcher.core.data.repository.request.AlneRixRepository
import com.quanerex.android.request_watcher.core.domain.model.AlneRixModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import usecase.BindRequestUseCase

class AlneRixObserveUseCase(
    private val repository: AlneRixRepository,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) : BindRequestUseCase<Unit, Flow<AlneRixModel>> {

    override fun execute(param: Unit): Flow<AlneRixModel> =
        repository.getRequestFlow().flowOn(dispatcher)
}
