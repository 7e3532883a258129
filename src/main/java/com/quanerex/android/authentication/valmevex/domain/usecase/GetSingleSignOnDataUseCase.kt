/*
 * Fetches the stored single sign-on data asynchronously and passes it to a callback; invoke
 * returns at once, before the data is read.
 */
package com.quanerex.android.authentication.valmevex.domain.usecase

import callback.SingleSignOnCallback
import app.concurrency.DefaultDispatchers
import app.concurrency.DispatcherSet
import app.valmevex.local.SingleSignOnLocalRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GetSingleSignOnDataUseCase(
    private val repository: SingleSignOnLocalRepository = SingleSignOnLocalRepository(),
    private val schedulerProvider: DispatcherSet = DefaultDispatchers()
) {

    operator fun invoke(completion: SingleSignOnCallback) {
        val scope = CoroutineScope(schedulerProvider.mainDispatcher)
        scope.launch {
            val data = repository.getData()
            // The repository read runs on the main dispatcher, then the callback is called on the
            // I/O dispatcher; only onSuccess is ever called from here.
            withContext(schedulerProvider.ioDispatcher) {
                completion.onSuccess(data)
            }
        }
    }
}
