/*
 * Holds the team and property identifiers that PrefetchStorageKvs uses to open the prefetch folder
 * in local storage.
 */
package com.quanerex.android.mivitra.component.prefetch.storage

import app.routing.ParamsProvider
import app.routing.PropertyId
import app.routing.TeamId

abstract class PrefetchStorageConstants: ParamsProvider {
    companion object {
        val webkitNamespace = TeamId("webkit-android")
        val prefetchedPropertyKey = PropertyId("prefetched_property")
    }
}
