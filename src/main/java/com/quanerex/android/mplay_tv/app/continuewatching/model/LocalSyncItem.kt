/*
 * Serializable record of one content item's playback progress, modification time and version.
 */
package com.quanerex.android.mplay_tv.app.continuewatching.model

import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class LocalSyncItem(
    val contentId: String,
    val progress: Long,
    val lastModified: Long,
    val version: Int,
)
