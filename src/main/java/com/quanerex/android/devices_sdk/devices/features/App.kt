package com.quanerex.android.devices_sdk.devices.features

import java.io.Serializable

/**
 * Represents a software application installed on the device.
 *
 * @property name The name of the installed application.
 */
data class App(val name: String, val installedTime: Long) : Serializable
