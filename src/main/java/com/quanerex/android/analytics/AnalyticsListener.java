package com.quanerex.android.analytics;

public interface AnalyticsListener {
}
