/*
 * Immutable pairing of an awareness id with a publication id.
 */
package com.quanerex.android.navigation_manager.tabbar.util.awareness

import com.quanerex.android.commons.serialization.annotations.Model

@Model
internal data class AwarenessPair(
    val awarenessId: String,
    val publicationId: String,
)
