package com.bitmovin.player.core.serializers

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** @suppress */
@Serializable
@SerialName("com.bitmovin.player.json.serializers.HttpHeader")
data class HttpHeader(val name: String?, val value: String?)
