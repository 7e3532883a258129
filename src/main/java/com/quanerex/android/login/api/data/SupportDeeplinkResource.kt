/*
 * Wire model holding separate help and complaint lists of DeepLinkResource entries.
 */
package com.quanerex.android.login.api.data

import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class SupportDeeplinkResource(
    val help: List<DeepLinkResource>,
    val complaint: List<DeepLinkResource>
)
