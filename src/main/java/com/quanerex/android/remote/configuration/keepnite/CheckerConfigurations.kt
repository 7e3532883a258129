package com.quanerex.android.remote.configuration.keepnite

/**
 * Class Configurations is intended to offer configuration settings for
 * the remote configuration checker.
 *
 * @property isVerboseModeEnabled Set true to intensify logging.
 * @property isMetricEnabled Set true to send metrics.
 */
data class CheckerConfigurations(
    val isVerboseModeEnabled: Boolean = false,
    val isMetricEnabled: Boolean = false
)
