package com.quanerex.android.devices_sdk.devices.features

import java.io.Serializable

/**
 * Represents the information of the installed alternative messaging applications on the device.
 */
data class AltMessagingAppsInfo(
    val info: Array<App>
) : Serializable
