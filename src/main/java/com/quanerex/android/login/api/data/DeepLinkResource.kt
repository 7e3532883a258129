/*
 * Wire model pairing a deep-link code with its href.
 */
package com.quanerex.android.login.api.data

import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class DeepLinkResource(
    val code: String,
    val href: String
)
