package com.quanerex.android.app_monitoring.norlavo.core.internal.metrics

/**
 * Handed along when a batch's metrics are written.
 */
interface MetricsCallback
