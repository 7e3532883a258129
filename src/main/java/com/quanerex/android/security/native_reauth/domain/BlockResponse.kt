package com.quanerex.android.security.native_reauth.domain

import com.google.gson.annotations.SerializedName

/**
 * A blocked re-authentication's answer (HTTP 423): the page that explains the block.
 */
class BlockResponse(@SerializedName("url") val url: String? = null)
