/*
 * Immutable value holding a required url and optional id; CompanionAd uses it as its optional
 * click-through.
 */
package vast.model

data class CompanionAdClickTrough(
    val url: String,
    val id: String?
)
