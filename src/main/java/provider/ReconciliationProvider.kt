package provider

import android.content.Context
import app.carousel.di.CarouselModule
import app.continuewatching2.ContinueWatchingModule
import com.quanerex.android.mplay_tv.app.continuewatching.domain.ReconciliationService
import repository.ContinuationRepository

/**
 * Builds the continue-watching reconciliation from the app's modules: the local queue
 * (ContinueWatchingModule) and the TV API's carousels (CarouselModule). Written from its caller
 * (ContinuationReconciliationWorker).
 */
class ReconciliationProvider {
    private val module = ContinueWatchingModule()

    fun continuationRepository(context: Context) = ContinuationRepository(module.getRepository(context))

    fun reconciliationService(context: Context) =
        ReconciliationService(continuationRepository(context), CarouselModule().createCarouselRepository(context))
}
