package com.quanerex.android.login.api.data

import com.quanerex.android.commons.serialization.annotations.Model

/**
 * The user the device already signed in, sent with a login transaction.
 */
@Model
data class RequestUserData(val userId: Long)
