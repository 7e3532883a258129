/*
 * Holds the attributes of one image stream, including its playlist URI and resolution.
 */
package com.bitmovin.player.core.hlsthumbnails

import com.bitmovin.player.core.drm2.Dimension2

internal data class ImageStreamInfo(
    val uri: String,
    val bandwidth: Int,
    val codecs: List<String>,
    val resolution: Dimension2,
    val name: String?,
    val language: String?,
)
