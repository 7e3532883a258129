/*
 * Merges a PlayerViewConfig with a StyleConfig field by field. Whenever a field still equals its
 * value in a default-constructed PlayerViewConfig, the StyleConfig value wins; otherwise the
 * caller's value is kept. Because only equality is checked, a value set explicitly to the default
 * is also replaced. The UI config's location fields are merged the same way, and a style with UI
 * disabled forces UiConfig.Disabled.
 */
package com.bitmovin.player.ui.web.ad

import com.bitmovin.player.api.ui.PlayerViewConfig
import com.bitmovin.player.api.ui.StyleConfig
import com.bitmovin.player.api.ui.UiConfig

/**
 * Merge this [PlayerViewConfig] with [styleConfig]; values left at their defaults are taken from [styleConfig].
 */
fun PlayerViewConfig.applyStyleConfig(styleConfig: StyleConfig?): PlayerViewConfig {
    // Without a style config the receiver is returned as it is.
    styleConfig ?: return this

    val customUiConfig = this
    val defaultUiConfig = defaultConfig

    // For example, if hideFirstFrame equals the default's value, styleConfig.isHideFirstFrame is
    // used; if the caller changed it, the caller's value stays.
    val hideFirstFrame = if (customUiConfig.hideFirstFrame == defaultUiConfig.hideFirstFrame) {
        styleConfig.isHideFirstFrame
    } else {
        customUiConfig.hideFirstFrame
    }

    val scalingMode = if (customUiConfig.scalingMode == defaultUiConfig.scalingMode) {
        styleConfig.scalingMode
    } else {
        customUiConfig.scalingMode
    }

    // styleConfig.playerMaxVideoQualityConstraint is not applied.
    return customUiConfig.copy(
        uiConfig = mergeUiConfig(customUiConfig.uiConfig, styleConfig),
        hideFirstFrame = hideFirstFrame,
        scalingMode = scalingMode,
    )
}

/**
 * Built once and used as the reference for deciding which fields count as unset.
 */
private val defaultConfig = PlayerViewConfig()

private fun mergeUiConfig(currentUiConfig: UiConfig, styleConfig: StyleConfig): UiConfig {
    if (!styleConfig.isUiEnabled) {
        return UiConfig.Disabled
    }

    val customUiConfig = currentUiConfig
    val defaultUiConfig = defaultConfig.uiConfig

    return when (defaultUiConfig) {
        UiConfig.Disabled -> customUiConfig
        is UiConfig.WebUi -> {
            when (customUiConfig) {
                // A caller who chose Disabled keeps it; only WebUi fields are merged.
                UiConfig.Disabled -> customUiConfig
                is UiConfig.WebUi -> {
                    customUiConfig.copy(
                        cssLocation = if (customUiConfig.cssLocation == defaultUiConfig.cssLocation) {
                            styleConfig.playerUiCss
                        } else {
                            customUiConfig.cssLocation
                        },
                        supplementalCssLocation = if (customUiConfig.supplementalCssLocation == defaultUiConfig.supplementalCssLocation) {
                            styleConfig.supplementalPlayerUiCss
                        } else {
                            customUiConfig.supplementalCssLocation
                        },
                        jsLocation = if (customUiConfig.jsLocation == defaultUiConfig.jsLocation) {
                            styleConfig.playerUiJs
                        } else {
                            customUiConfig.jsLocation
                        },
                    )
                }
            }
        }
    }
}
