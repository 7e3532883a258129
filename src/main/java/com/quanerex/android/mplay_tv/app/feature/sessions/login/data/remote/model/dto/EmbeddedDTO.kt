package com.quanerex.android.mplay_tv.app.feature.sessions.login.data.remote.model.dto

import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model

/**
 * The transaction's next step: its challenges (the first one's data holds the transaction id,
 * and after the answer the tokens) and the link that answers them.
 */
@Model
data class EmbeddedDTO(
    val next: NextDTO? = null
)

@Model
data class NextDTO(
    val challenges: List<ChallengeDTO>? = null,
    val links: LinksDTO? = null
)

@Model
data class ChallengeDTO(
    val data: ChallengeDataDTO? = null
)

@Model
data class ChallengeDataDTO(
    val id: String? = null,
    @SerializedName("access_token")
    val accessToken: String? = null,
    @SerializedName("refresh_token")
    val refreshToken: String? = null
)

@Model
data class LinksDTO(
    val self: LinkDTO? = null
)

@Model
data class LinkDTO(
    val href: String? = null
)
