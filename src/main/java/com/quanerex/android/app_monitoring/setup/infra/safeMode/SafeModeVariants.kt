package com.quanerex.android.app_monitoring.setup.infra.safeMode

/**
 * The steps of App Monitoring's start that each run in a safe mode of their own.
 */
enum class SafeModeVariants {
    General,
    TrackingData,
    SDK,
    SDKAsync,
    CacheProcessor,
    CacheCleaner,
    Features
}
