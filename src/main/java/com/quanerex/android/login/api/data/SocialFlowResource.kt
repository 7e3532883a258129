/*
 * Wire model listing enabled social login flows, read from the JSON key enabled_social_flows.
 */
package com.quanerex.android.login.api.data

import com.google.gson.annotations.SerializedName

import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class SocialFlowResource(@SerializedName(value = "enabled_social_flows") val socialFlows: List<String>)
