package com.bitmovin.player.core.ima

import com.bitmovin.player.api.advertising.AdsManagerAvailableCallback
import com.bitmovin.player.api.advertising.BeforeInitializationCallback
import com.bitmovin.player.api.advertising.ima.ImaUiType

/**
 * Internal configuration for Google IMA advertising.
 *
 * @property beforeInitialization Callback invoked before initialization.
 * @property onAdsManagerAvailable Callback invoked when the IMA ads manager is available.
 * @property preferredUiElements Preferred IMA UI elements.
 * @property preferredUiType Preferred IMA UI type.
 */
internal data class InternalImaConfig(
    val beforeInitialization: BeforeInitializationCallback?,
    val onAdsManagerAvailable: AdsManagerAvailableCallback?,
    val preferredUiElements: List<*>?,
    val preferredUiType: ImaUiType,
)
