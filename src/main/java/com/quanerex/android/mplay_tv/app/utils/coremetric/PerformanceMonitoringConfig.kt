package com.quanerex.android.mplay_tv.app.utils.coremetric

import android.util.Log

/**
 * Central configuration for controlling performance monitoring behavior.
 * Manages logging, metrics sending, and memory monitoring settings across the application.
 */
object PerformanceMonitoringConfig {
  val instance: PerformanceMonitoringConfig get() = this
  
  // ========================================
  // Memory Management Configuration
  // ========================================
  
  /**
   * Controls whether memory tracking is enabled globally.
   * 
   * @return true if memory tracking is enabled, false otherwise
   */
  fun isMemoryTrackingEnabled(): Boolean {
    // Fixed to true; feature switches here are compile-time constants, so changing behavior needs
    // a code change.
    return true
  }
  
  /**
   * Controls whether memory-related logs should be displayed.
   * 
   * @return true if memory logs should be shown, false otherwise
   */
  fun isMemoryLoggingEnabled(): Boolean {
    // Memory, rendering, player and ads logging all follow isDetailedLoggingEnabled, so that one
    // flag turns them on or off together.
    return isDetailedLoggingEnabled()
  }
  
  /**
   * Controls whether memory metrics should be sent to Datadog.
   * 
   * @return true if memory metrics should be sent, false otherwise
   */
  fun isMemoryMetricsEnabled(): Boolean {
    // Delegates to the global sending flag, so disabling isMetricsSendingEnabled also stops memory
    // metrics.
    return isMetricsSendingEnabled()
  }
  
  // ========================================
  // Feature-Specific Configuration
  // ========================================
  
  /**
   * Controls view rendering monitoring
   */
  fun isViewRenderingEnabled(): Boolean {
    return true
  }
  
  /**
   * Controls whether rendering logs should be displayed
   * Follows the same logging standards as memory management
   */
  fun isRenderingLoggingEnabled(): Boolean {
    return isDetailedLoggingEnabled()
  }
  
  /**
   * Controls whether rendering metrics should be sent to Datadog
   * Follows the same metrics control as memory management
   */
  fun isRenderingMetricsEnabled(): Boolean {
    return isMetricsSendingEnabled()
  }
  
  /**
   * Controls whether test data generation is enabled
   */
  fun isTestDataGenerationEnabled(): Boolean {
    // Read only by describeConfiguration among the shown code.
    return false
  }
  
  /**
   * Controls whether automatic test data should be generated periodically
   */
  fun isAutoTestDataEnabled(): Boolean {
    return false
  }
  
  /**
   * Controls advanced component loading monitoring
   */
  fun isComponentLoadingEnabled(): Boolean {
    return false
  }
  
  // ========================================
  // Player Performance Configuration
  // ========================================
  
  /**
   * Controls player performance monitoring
   */
  fun isPlayerPerformanceEnabled(): Boolean {
    return true
  }
  
  /**
   * Controls whether player logs should be displayed
   * Follows the same logging standards as other performance features
   */
  fun isPlayerLoggingEnabled(): Boolean {
    return isDetailedLoggingEnabled()
  }
  
  /**
   * Controls whether player metrics should be sent to Datadog
   * Follows the same metrics control as other performance features
   */
  fun isPlayerMetricsEnabled(): Boolean {
    return isMetricsSendingEnabled()
  }
  
  // ========================================
  // Ads Performance Configuration
  // ========================================
  
  /**
   * Controls ads performance monitoring
   */
  fun isAdsPerformanceEnabled(): Boolean {
    return true
  }
  
  /**
   * Controls whether ads logs should be displayed
   * Follows the same logging standards as other performance features
   */
  fun isAdsLoggingEnabled(): Boolean {
    return isDetailedLoggingEnabled()
  }
  
  /**
   * Controls whether ads metrics should be sent to Datadog
   * Follows the same metrics control as other performance features
   */
  fun isAdsMetricsEnabled(): Boolean {
    return isMetricsSendingEnabled()
  }
  
  // ========================================
  // General Logging Configuration
  // ========================================
  
  /**
   * Controls whether all performance-related logs should be displayed.
   * 
   * @return true if detailed logs should be shown, false otherwise
   */
  fun isDetailedLoggingEnabled(): Boolean {
    // While false, logDetailed, logMemory, logRendering and logPlayer write nothing.
    return false
  }
  
  /**
   * Controls whether general information logs should be displayed.
   * 
   * @return true if informational logs should be shown, false otherwise
   */
  fun isInfoLoggingEnabled(): Boolean {
    // Kept true so logInfo output appears even with detailed logging off.
    return true
  }
  
  // ========================================
  // Metrics Sending Configuration
  // ========================================
  
  /**
   * Controls whether performance metrics should be sent to Datadog.
   * 
   * @return true if metrics should be sent, false if only local logging
   */
  fun isMetricsSendingEnabled(): Boolean {
    // Also the flag for the GENERAL category and the source of every per-category metrics flag.
    return true
  }
  
  // ========================================
  // Logging Utilities
  // ========================================
  
  /**
   * Logs a memory-related message respecting configuration.
   * Only logs if memory logging is enabled.
   * 
    * @param tag Log tag for identification
   * @param message Message to log
   */
  fun logMemory(tag: String, message: String) {
    if (isMemoryLoggingEnabled()) {
      // The tag is the object's simple class name with the caller's tag appended directly, e.g.
      // "PerformanceMonitoringConfigUserMonitoring", with no separator.
      Log.d("${this::class.java.simpleName}$tag", message)
    }
  }
  
  /**
   * Logs a rendering-related message respecting configuration.
   * Only logs if rendering logging is enabled.
   * 
   * @param tag Log tag for identification
   * @param message Message to log
   */
  fun logRendering(tag: String, message: String) {
    if (isRenderingLoggingEnabled()) {
      Log.d("${this::class.java.simpleName}$tag", message)
    }
  }
  
  /**
   * Logs a player-related message respecting configuration.
   * Only logs if player logging is enabled.
   * 
   * @param tag Log tag for identification
   * @param message Message to log
   */
  fun logPlayer(tag: String, message: String) {
    if (isPlayerLoggingEnabled()) {
      Log.d("${this::class.java.simpleName}$tag", message)
    }
  }
  
  /**
   * Logs a detailed message respecting configuration.
   * Only logs if detailed logging is enabled.
   * 
   * @param tag Log tag for identification
   * @param message Message to log
   */
  fun logDetailed(tag: String, message: String) {
    if (isDetailedLoggingEnabled()) {
      Log.d("${this::class.java.simpleName}$tag", message)
    }
  }
  
  /**
   * Logs an informational message (always shown for essential logs).
   * 
   * @param tag Log tag for identification
   * @param message Message to log
   */
  fun logInfo(tag: String, message: String) {
    if (isInfoLoggingEnabled()) {
      // Uses info level, unlike the other helpers, which log at debug.
      Log.i("${this::class.java.simpleName}$tag", message)
    }
  }
  
  // ========================================
  // Configuration Summary
  // ========================================
  
  /**
   * Provides a summary of current configuration for debugging.
   * 
   * @return String with current configuration state
   */
  fun describeConfiguration(): String {
    // The interval and throttle values are fixed text in this summary and are not read from any
    // setting here.
    return """
            🔧 Performance Monitoring Configuration (RELEASE):
            📊 Memory Tracking: ${if (isMemoryTrackingEnabled()) "✅" else "❌"} | Logs: ${if (isMemoryLoggingEnabled()) "✅" else "❌"} | Metrics: ${if (isMemoryMetricsEnabled()) "✅" else "❌"}
            🎨 View Rendering: ${if (isViewRenderingEnabled()) "✅" else "❌"} | Logs: ${if (isRenderingLoggingEnabled()) "✅" else "❌"} | Metrics: ${if (isRenderingMetricsEnabled()) "✅" else "❌"}
            🔧 Component Loading: ${if (isComponentLoadingEnabled()) "✅" else "❌"}
            🎬 Player Performance: ${if (isPlayerPerformanceEnabled()) "✅" else "❌"} | Logs: ${if (isPlayerLoggingEnabled()) "✅" else "❌"} | Metrics: ${if (isPlayerMetricsEnabled()) "✅" else "❌"}
            📺 Ads Performance: ${if (isAdsPerformanceEnabled()) "✅" else "❌"} | Logs: ${if (isAdsLoggingEnabled()) "✅" else "❌"} | Metrics: ${if (isAdsMetricsEnabled()) "✅" else "❌"}
            🔍 Detailed Logging: ${if (isDetailedLoggingEnabled()) "✅" else "❌"}
            📤 Metrics Sending: ${if (isMetricsSendingEnabled()) "✅" else "❌"}
            🧪 Test Data Generation: ${if (isTestDataGenerationEnabled()) "✅" else "❌"}
            🔄 Auto Test Data: ${if (isAutoTestDataEnabled()) "✅" else "❌"}
            ⏱️ Memory Tracking Interval: 60000ms
            ⏱️ Memory Throttle: 10000ms
            ⏱️ Ads Memory Interval: 15000ms
        """.trimIndent()
  }
}
