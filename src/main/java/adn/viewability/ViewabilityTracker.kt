/*
 * Wraps a viewability client and keeps an initially empty, untyped list of sessions.
 */
package adn.viewability

import com.quanerex.android.viewability.sdk.ViewabilityTracker as OmidClient

class ViewabilityTracker(private val omidClient: OmidClient) {
    private val sessions = mutableListOf<Any>()
}
