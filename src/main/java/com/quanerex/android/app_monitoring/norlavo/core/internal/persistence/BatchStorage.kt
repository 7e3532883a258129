package com.quanerex.android.app_monitoring.norlavo.core.internal.persistence

/**
 * Where an uploaded batch is kept.
 */
interface BatchStorage
