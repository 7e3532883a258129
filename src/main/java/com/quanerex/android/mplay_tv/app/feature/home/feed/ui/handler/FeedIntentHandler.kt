/*
 * Bridges feed UI actions. Opening content goes straight to ContentNavigator, while loadMore,
 * retry and reloadCarousel emit CarouselIntents into one shared flow. emitInitialUIntentAndObserve
 * merges that flow with a first SeeCatalogIntent. setLifecycleOwner must be called first, since
 * the emits are launched in that owner's lifecycleScope.
 */
package com.quanerex.android.mplay_tv.app.feature.home.feed.ui.handler

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.carousel.state.CarouselIntent
import com.quanerex.android.mplay_tv.app.common.config.data.remote.model.dto.HomeCarouselDTO
import com.quanerex.android.mplay_tv.app.common.config.data.remote.model.dto.HomeDTO
import com.quanerex.android.mplay_tv.app.common.telemetry.SourceModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch

class FeedIntentHandler(
    private val navigator: ContentNavigator
) {
    /**
     * There is no replay, so intents emitted while nothing collects the merged flow are dropped.
     */
    private val uiIntents = MutableSharedFlow<CarouselIntent>()

    private var lifecycleOwner: LifecycleOwner? = null

    fun setLifecycleOwner(owner: LifecycleOwner) {
        lifecycleOwner = owner
    }

    fun openContent(
        contentId: String,
        sourceModel: SourceModel
    ) {
        navigator.openVcp(contentId, sourceModel)
    }

    fun openContentWithParams(
        contentId: String,
        platform: String?,
        launcherType: String?,
        sourceModel: SourceModel,
    ) {
        navigator.openPlayer(contentId, platform, launcherType, sourceModel)
    }

    fun loadMore(
        url: String,
        carousel: HomeCarouselDTO
    ) {
        // Without a lifecycle owner nothing is launched and the intent is lost silently.
        lifecycleOwner?.lifecycleScope?.launch {
            uiIntents.emit(CarouselIntent.SeeMoreCategoriesIntent(url, carousel))
        }
    }

    fun retry(url: String, config: HomeDTO) {
        lifecycleOwner?.lifecycleScope?.launch {
            // Emits the same intent type that the merged flow starts with.
            uiIntents.emit(CarouselIntent.SeeCatalogIntent(url, config))
        }
    }

    fun reloadCarousel(config: HomeDTO) {
        lifecycleOwner?.lifecycleScope?.launch {
            uiIntents.emit(CarouselIntent.SeeUpdatedCarouselsIntent(config))
        }
    }

    fun emitInitialUIntentAndObserve(url: String, config: HomeDTO): Flow<CarouselIntent> {
        // This is a cold flow, so every new collector receives its own initial SeeCatalogIntent
        // alongside the shared intents.
        val initialIntent = flow<CarouselIntent> {
            emit(CarouselIntent.SeeCatalogIntent(url, config))
        }
        return merge(initialIntent, uiIntents.asSharedFlow())
    }
}
