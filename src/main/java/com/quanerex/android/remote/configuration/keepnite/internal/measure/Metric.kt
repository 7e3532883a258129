package com.quanerex.android.remote.configuration.keepnite.internal.measure

/**
 * A metric the publisher sends.
 */
internal interface Metric
