/*
 * One image playlist segment, with its start time, duration, gap flag, URI and optional tile
 * description.
 */
package com.bitmovin.player.core.hlsthumbnails

internal data class Segment(
    val startTime: Double,
    val duration: Double,
    val isGap: Boolean,
    val uri: String,
    val tile: ImageTile?,
)
