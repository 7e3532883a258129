/*
 * Serializable enum of DRM schemes, each encoded under its lowercase serial name, such as
 * "widevine" for Widevine.
 */
package com.bitmovin.player.core.drm

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.bitmovin.player.drm.ContentProtectionSystem")
enum class ContentProtectionSystem {

    @SerialName("widevine")
    Widevine,

    @SerialName("playready")
    Playready,

    @SerialName("clearkey")
    Clearkey,
}
