/*
 * Routes content-detail intents to a single stream. Button callbacks wrap an option string or
 * content arguments in a ContentIntent and push it into a private shared flow, launched in the
 * lifecycle scope of the owner set via setLifecycleOwner. A collector takes
 * emitInitialUIntentAndObserve, which merges a one-shot SeeContentIntent with that shared flow, so
 * setLifecycleOwner must be called before any button intent can arrive.
 */
package com.quanerex.android.mplay_tv.app.feature.vcp.ui.contentdetail.handler

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import content.ContentIntent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch

class ContentDetailIntentHandler {
    /**
     * Has no replay, so an intent emitted while nobody collects is lost, and a late collector sees
     * only later intents.
     */
    private val intents = MutableSharedFlow<ContentIntent>()

    private var lifecycleOwner: LifecycleOwner? = null

    fun setLifecycleOwner(owner: LifecycleOwner) {
        lifecycleOwner = owner
    }

    fun emit(intent: ContentIntent) {
        // With no lifecycle owner set, the intent is dropped without error.
        lifecycleOwner?.lifecycleScope?.launch {
            intents.emit(intent)
        }
    }

    /**
     * Inside the flow builder, emit is the collector's own method rather than this class's, so the
     * first intent goes straight to the collector without needing a lifecycle owner.
     */
    fun emitInitialUIntentAndObserve(contentId: String, startTime: Long?, userGuest: Boolean?, deviceId: String?): Flow<ContentIntent> {
        return merge(
            flow { emit(ContentIntent.SeeContentIntent(contentId, startTime, userGuest, deviceId)) },
            intents.asSharedFlow(),
        )
    }

    fun selectOption(selectedOption: String) {
        emit(ContentIntent.LoginIntent(selectedOption))
    }

    fun startContent(contentId: String, startTime: Long?, userGuest: Boolean?, deviceId: String?) {
        // Carries the same four content arguments as the initial intent, but wrapped in an
        // OnBackIntent.
        emit(ContentIntent.OnBackIntent(contentId, startTime, userGuest, deviceId))
    }

    fun selectAudioOption(selectedOption: String) {
        emit(ContentIntent.PlayContentIntent(selectedOption))
    }

    fun selectSubtitleOption(selectedOption: String) {
        emit(ContentIntent.RemoveFromKeepWatchingIntent(selectedOption))
    }

    fun selectQualityOption(selectedOption: String) {
        emit(ContentIntent.RestartContentIntent(selectedOption))
    }

    fun selectEpisodeOption(selectedOption: String) {
        emit(ContentIntent.SeeSelreTixIntent(selectedOption))
    }

    fun selectServerOption(selectedOption: String) {
        emit(ContentIntent.SeeEpisodesAndSeasonsIntent(selectedOption))
    }

    fun selectLanguageOption(selectedOption: String) {
        emit(ContentIntent.SeeMoreInfoIntent(selectedOption))
    }

    fun selectSpeedOption(selectedOption: String) {
        emit(ContentIntent.SeeRelatedContentIntent(selectedOption))
    }

    fun resumeContent(contentId: String, startTime: Long?, userGuest: Boolean?, deviceId: String?) {
        // Sends the same intent type and arguments as the initial one, letting a collector reload
        // the content on demand.
        emit(ContentIntent.SeeContentIntent(contentId, startTime, userGuest, deviceId))
    }
}
