package com.quanerex.android.mivitra.utils.capabilities.classify

/**
 * Full device classification configuration.
 *
 * @property deviceItems List of individual parameters evaluated.
 * @property classificationThreshold Minimum global score to consider a device high-end.
 */
internal data class DeviceConfig(
    val deviceItems: List<DeviceItem>,
    val classificationThreshold: Int
)
