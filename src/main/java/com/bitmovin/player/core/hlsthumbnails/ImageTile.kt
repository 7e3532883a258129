/*
 * Describes a thumbnail tile image: its resolution, an integer pair layout and a duration.
 */
package com.bitmovin.player.core.hlsthumbnails

import com.bitmovin.player.core.drm2.Dimension2

internal data class ImageTile(val resolution: Dimension2, val layout: Pair<Int, Int>, val duration: Double)
