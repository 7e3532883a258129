/*
 * Reads the PlayerView styleable attributes from a layout's AttributeSet and the given default
 * style attribute into a ConfigAttributes value, and separately reports whether the player should
 * be initialized. Each public method obtains its own TypedArray and recycles it in a finally
 * block, so the array is released even if a read throws.
 */
package com.bitmovin.player.ui.web.assets

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import com.bitmovin.player.api.ui.SurfaceType
import com.bitmovin.player.core.R

internal object ConfigAttributesParser {

    fun createConfigAttributes(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
    ): ConfigAttributes {
        context.obtainStyledAttributes(
            attrs,
            R.styleable.PlayerView,
            defStyleAttr,
            0,
        ).apply {
            try {
                return ConfigAttributes(
                    isAutoplayEnabled = getOptionalBoolean(
                        R.styleable.PlayerView_playback_isAutoPlay,
                        false,
                    ),
                    isTimeShiftEnabled = getOptionalBoolean(
                        R.styleable.PlayerView_playback_isTimeShiftEnabled,
                        true,
                    ),
                    isMuted = getOptionalBoolean(
                        R.styleable.PlayerView_playback_isMuted,
                        false,
                    ),
                    playerUiCss = getString(
                        R.styleable.PlayerView_style_playerUiCss,
                    ),
                    playerUiJs = getString(
                        R.styleable.PlayerView_style_playerUiJs,
                    ),
                    supplementalPlayerUiCss = getString(
                        R.styleable.PlayerView_style_supplementalPlayerUiCss,
                    ),
                    surfaceType = getInt(R.styleable.PlayerView_surface_type, 0).toSurfaceType(),
                )
            } finally {
                // Runs after the returned ConfigAttributes is built, because a return inside try
                // still passes through finally.
                recycle()
            }
        }
    }

    fun shouldInitializePlayer(
        context: Context,
        attrs: android.util.AttributeSet?,
        defStyleAttr: Int,
    ): Boolean {
        context.obtainStyledAttributes(
            attrs,
            R.styleable.PlayerView,
            defStyleAttr,
            0,
        ).apply {
            try {
                // Defaults to true, so the player is initialized unless the attribute is
                // explicitly set to false.
                return getBoolean(R.styleable.PlayerView_initialize_player, true)
            } finally {
                recycle()
            }
        }
    }

    /**
     * Returns null when the attribute is absent, so callers can tell an unset flag from an
     * explicit false.
     */
    private fun TypedArray.getOptionalBoolean(index: Int, defValue: Boolean): Boolean? {
        return if (hasValue(index)) {
            getBoolean(index, defValue)
        } else {
            null
        }
    }

    /**
     * Maps 1 to SurfaceView and 2 to TextureView; any other value, including the unset 0, gives
     * null.
     */
    private fun Int.toSurfaceType(): SurfaceType? = when (this) {
        1 -> SurfaceType.SurfaceView
        2 -> SurfaceType.TextureView
        else -> null
    }
}
