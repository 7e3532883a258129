/*
 * Carries the outcome fields that ReauthTracker.trackOperationEnd copies into the operation end
 * event.
 */
package app.reauth.tracking

data class ReauthTrackEndModel(
    val screenlockValidate: Boolean,
    val result: String,
    val error: String?,
    val reauthStatus: String?,
    val reauthIdTokenStatus: String
)
