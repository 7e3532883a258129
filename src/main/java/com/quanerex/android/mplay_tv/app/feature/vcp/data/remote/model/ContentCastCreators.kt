/*
 * Describes one person in a cast list by a name and a picture string.
 */
package com.quanerex.android.mplay_tv.app.feature.vcp.data.remote.model

import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class ContentCastCreators(
    val name: String? = null,
    val picture: String? = null
)
