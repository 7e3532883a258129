/*
 * Holds the player settings read from layout attributes; a field is null when its attribute is
 * unset or, for surfaceType, unrecognised.
 */
package com.bitmovin.player.ui.web.assets

import com.bitmovin.player.api.ui.SurfaceType

internal data class ConfigAttributes(
    val isAutoplayEnabled: Boolean?,
    val isTimeShiftEnabled: Boolean?,
    val isMuted: Boolean?,
    val playerUiCss: String?,
    val playerUiJs: String?,
    val supplementalPlayerUiCss: String?,
    val surfaceType: SurfaceType?,
)
