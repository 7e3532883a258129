/*
 * Defines the closed set of user actions a content screen can emit as UiEvent values, and because
 * the hierarchy is sealed, a when over ContentIntent can be exhaustive without an else branch.
 */
package content

import app.strategy.UiEvent

sealed class ContentIntent : UiEvent {
    /**
     * Only this class and OnBackIntent carry nullable fields: startTime, userGuest and deviceId
     * may each be null, while contentId is required.
     */
    data class SeeContentIntent(val contentId: String, val startTime: Long?, val userGuest: Boolean?, val deviceId: String?) : ContentIntent()
    data class PlayContentIntent(val selectedOption: String) : ContentIntent()
    data class SeeMoreInfoIntent(val selectedOption: String) : ContentIntent()
    /**
     * Carries the same fields as SeeContentIntent, so going back can rebuild the content request.
     */
    data class OnBackIntent(val contentId: String, val startTime: Long?, val userGuest: Boolean?, val deviceId: String?) : ContentIntent()
    data class SeeEpisodesAndSeasonsIntent(val selectedOption: String) : ContentIntent()
    data class RestartContentIntent(val selectedOption: String) : ContentIntent()
    data class RemoveFromKeepWatchingIntent(val selectedOption: String) : ContentIntent()
    data class SeeSelreTixIntent(val selectedOption: String) : ContentIntent()
    data class SeeRelatedContentIntent(val selectedOption: String) : ContentIntent()
    data class LoginIntent(val selectedOption: String) : ContentIntent()
}
