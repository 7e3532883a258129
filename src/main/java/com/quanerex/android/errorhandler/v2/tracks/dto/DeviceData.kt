/*
 * Model holding the device manufacturer and orientation, both nullable, serialized under their
 * property names.
 */
package com.quanerex.android.errorhandler.v2.tracks.dto

import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class DeviceData(
    private val deviceManufacturer: String?,
    private val orientation: String?
)
