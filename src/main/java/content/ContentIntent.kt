package content

import app.strategy.UiEvent

/**
 * Intents a content screen can send; they share the UiEvent base with ContentUiState, so both
 * travel through the same event type.
 */
sealed class ContentIntent : UiEvent {
    /**
     * Only contentId is required; start time, guest flag and device id may each be null.
     */
    data class SeeContentUIntent(val contentId: String, val startTime: Long?, val userGuest: Boolean?, val deviceId: String?) : ContentIntent()
    data class PlayContentUIntent(val selectedOption: String) : ContentIntent()
    data class SeeMoreInfoUIntent(val selectedOption: String) : ContentIntent()
    /**
     * Carries the same fields as SeeContentUIntent, so going back can rebuild the content request.
     */
    data class OnBackUIntent(val contentId: String, val startTime: Long?, val userGuest: Boolean?, val deviceId: String?) : ContentIntent()
    data class SeeEpisodesAndSeasonsUIntent(val selectedOption: String) : ContentIntent()
    data class RestartContentUIntent(val selectedOption: String) : ContentIntent()
    data class RemoveFromKeepWatchingUIntent(val selectedOption: String) : ContentIntent()
    data class SeeSelreTixUIntent(val selectedOption: String) : ContentIntent()
    data class SeeRelatedContentUIntent(val selectedOption: String) : ContentIntent()
    data class LoginUIntent(val selectedOption: String) : ContentIntent()
}
