package com.quanerex.android.authentication.session.domain.model

import com.quanerex.android.commons.serialization.annotations.Model

/**
 * Model that represents the user information
 */
@Model
data class UserInformation(
    val userProfile: UserProfile,
    val siteId: String,
    val email: String?,
    val operatorId: String?,
    val rootUserId: String?
)
