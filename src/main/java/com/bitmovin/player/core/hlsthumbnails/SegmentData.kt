/*
 * Private mutable holder of a segment's duration, gap flag and tile, which default to 0.0, false
 * and null.
 */
package com.bitmovin.player.core.hlsthumbnails

private data class SegmentData(var duration: Double = 0.0, var isGap: Boolean = false, var tile: ImageTile? = null)
