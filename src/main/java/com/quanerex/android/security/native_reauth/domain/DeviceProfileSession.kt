package com.quanerex.android.security.native_reauth.domain

import com.google.gson.annotations.SerializedName

/**
 * The device's profile (its serialized fields), null when it could not be read.
 */
class DeviceProfileSession(@SerializedName("session") val session: Map<*, *>?)
