/*
 * Holds an extension's content and type as nullable strings defaulting to null.
 */
package com.quanerex.android.mplay_tv.app.player.ads.ssai.data.remote.model

import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class Extension(
    val content: String? = null,
    val type: String? = null
)
