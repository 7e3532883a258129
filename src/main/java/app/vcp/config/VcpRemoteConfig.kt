package app.vcp.config

import app.logging.ContainerHolder
import app.monitoring6.LogReporter
import com.quanerex.android.mplay_tv.app.feature.vcp.data.monitoring.DataMonitoring
import com.quanerex.android.mplay_tv.app.utils.userPreference.UserPreference

/**
 * The monitoring that each VCP remote reports its content detail answers to: the app's log
 * container and the signed-in user's preference.
 */
object VcpRemoteConfig {
    fun getConfig(): DataMonitoring = DataMonitoring(LogReporter(ContainerHolder.getSettings()), UserPreference())
}
