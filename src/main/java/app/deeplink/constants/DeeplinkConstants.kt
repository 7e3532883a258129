/*
 * Holds routing identifiers in a companion object, so they are reachable without an instance: one
 * team ID and three property IDs, each built from a fixed string.
 */
package app.deeplink.constants

import app.routing.ParamsProvider
import app.routing.PropertyId
import app.routing.TeamId

internal abstract class DeeplinkConstants : ParamsProvider {
    companion object {
        // Tech Team ID.
        val webkitAndroid = TeamId("webkit-android")
        // Feature properties.
        val internalDeeplinks = PropertyId("internal_deeplinks")
        val platformId = PropertyId("platform_id")

        val internalDeeplinksScope = PropertyId("internal_deeplinks_scope")
    }
}
