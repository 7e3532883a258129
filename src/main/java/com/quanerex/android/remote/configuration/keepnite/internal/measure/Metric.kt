package com.quanerex.android.remote.configuration.keepnite.internal.measure

internal interface Metric
