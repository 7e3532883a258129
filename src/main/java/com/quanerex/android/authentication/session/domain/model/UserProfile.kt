package com.quanerex.android.authentication.session.domain.model

import com.quanerex.android.commons.serialization.annotations.Model

/**
 * Model that represents the User Profile
 */
@Model
data class UserProfile(
    val id: String,
    val nickname: String,
    val firstName: String?,
    val lastName: String?
)
