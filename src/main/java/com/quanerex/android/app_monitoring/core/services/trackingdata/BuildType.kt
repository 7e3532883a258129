package com.quanerex.android.app_monitoring.core.services.trackingdata

/**
 * The build variant reported with tracking data; NOOP is what the no-op service answers.
 */
enum class BuildType {
    MDS,
    DEBUG,
    RELEASE,
    UNKNOWN,
    NOOP
}
