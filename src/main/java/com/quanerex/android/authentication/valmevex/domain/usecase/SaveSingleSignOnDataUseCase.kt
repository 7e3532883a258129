/*
 * Saves a session's single sign-on nonce together with its related applications, then records a
 * tracking event. The save runs in a coroutine on the main dispatcher, so invoke returns before it
 * completes.
 */
package com.quanerex.android.authentication.valmevex.domain.usecase

import app.concurrency.DefaultDispatchers
import app.concurrency.DispatcherSet
import app.valmevex.local.SingleSignOnLocalRepository
import device.signing.tracking.ValmeVexTracker
import com.quanerex.android.authentication.valmevex.domain.model.SingleSignOnData
import com.quanerex.android.authentication.session.domain.model.StandardSession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SaveSingleSignOnDataUseCase(
    private val repository: SingleSignOnLocalRepository = SingleSignOnLocalRepository(),
    private val valmeVexTracker: ValmeVexTracker = ValmeVexTracker(),
    private val schedulerProvider: DispatcherSet = DefaultDispatchers()
) {
    operator fun invoke(standardSession: StandardSession) {
        val singleSignOnData = standardSession.nonceSSO
        val relatedApplications = standardSession.relatedApplication

        // A null or empty nonce skips both the save and the tracking call.
        if (!singleSignOnData.isNullOrEmpty()) {
            val data = SingleSignOnData(
                singleSignOnData,
                relatedApplications
            )
            val scope = CoroutineScope(schedulerProvider.mainDispatcher)
            scope.launch {
                repository.storeData(data)
            }
            // This runs right after launch, so the event is tracked whether or not storeData has
            // finished.
            valmeVexTracker.trackNonceSave()
        }
    }
}
