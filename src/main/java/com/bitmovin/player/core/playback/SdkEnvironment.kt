/*
 * Supplies ConfigService values from the Android context and the player config. These cover a user
 * agent built from the device type and platform version, the wrapper framework the SDK runs
 * inside, fixed licensing intervals and timeout, and replaceable playlist options. Most values are
 * computed once at construction, while packageName and liveMinTimeShiftBufferDepth are read again
 * on every access.
 */
package com.bitmovin.player.core.playback

import android.annotation.SuppressLint
import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.playlist.PlaylistOptions
import com.bitmovin.player.base.internal.util.EnvironmentUtil
import com.bitmovin.player.core.framework.FlutterDetector
import com.bitmovin.player.core.framework.ReactNativeDetector

internal class SdkEnvironment(
    private val context: Context,
    override val playerConfig: PlayerConfig,
) : ConfigService {

    /**
     * Computed once at construction; for example, a television UI mode gives "tv:" followed by the
     * platform version.
     */
    override val userAgent: String = "${getDeviceType()}:${EnvironmentUtil.getPlatformVersion()}"
    override val platform: String = "android"
    /**
     * A var so the options can be replaced after construction; CastPlayer reads replayMode from it
     * on replay.
     */
    override var playlistOptions: PlaylistOptions = PlaylistOptions()
    override val frameworkName: String? = getFrameworkName()

    override val licensingUrl: String = "https://licensing.example/licensing"
    override val licenseRefreshInterval: Double = 30.0
    override val licenseRetryInterval: Double = 10.0
    override val licenseConnectTimeout: Int = 40000
    /**
     * Read from playerConfig on each access instead of being stored at construction.
     */
    override val liveMinTimeShiftBufferDepth: Double
        get() = playerConfig.liveConfig.minTimeShiftBufferDepth
    override val sdkVersion: String = "3.109.0"

    override val packageName: String
        get() = context.applicationContext.packageName

    @SuppressLint("InlinedApi")
    fun getDeviceType(): String {
        val pm = context.packageManager
        // The feature check runs first, so such a device reports "firetv" even in television UI
        // mode. A missing UiModeManager or any unlisted mode type gives "generic".
        if (pm.hasSystemFeature("amazon.hardware.fire_tv")) {
            return "firetv"
        }

        val uiModeManager = context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager?

        return when (uiModeManager?.currentModeType) {
            Configuration.UI_MODE_TYPE_TELEVISION -> "tv"
            Configuration.UI_MODE_TYPE_CAR -> "car"
            Configuration.UI_MODE_TYPE_WATCH -> "watch"
            else -> "generic"
        }
    }

    private fun getFrameworkName(): String? {
        // Checks run in order and the first match wins, so if both React Native and Flutter
        // detection succeed, a React Native name is reported. Null means no wrapper was detected.
        return when {
            ReactNativeDetector.isBitmovinWrapper() -> "react-native-bitmovin"
            ReactNativeDetector.isOtherWrapper() -> "react-native-other"
            FlutterDetector.isBitmovinWrapper() -> "flutter-bitmovin"
            FlutterDetector.isOtherWrapper() -> "flutter-other"
            else -> null
        }
    }
}
