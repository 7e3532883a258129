/*
 * Helpers that describe an ad template for logging and give its identifier.
 */
package app.ui

import com.quanerex.android.advertising.adn.domain.model.AdnTemplate

internal fun AdnTemplate.toLogMap(): Map<String, String> = linkedMapOf(
    "AdnTemplate" to toString()
)

fun AdnTemplate.getIdentifier() = placementId ?: slotId.toString()
