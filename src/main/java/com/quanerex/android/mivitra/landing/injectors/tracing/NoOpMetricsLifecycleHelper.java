/*
 * Implements every metrics call as an empty method, so callers can track and flush without
 * checking whether metrics are turned on.
 */
package com.quanerex.android.mivitra.landing.injectors.tracing;

import org.jetbrains.annotations.NotNull;

public final class NoOpMetricsLifecycleHelper implements MetricsLifecycleHelper {
    @Override
    public void trackScreen(@NotNull String screen) {

    }

    @Override
    public void trackError(@NotNull String screen) {

    }

    @Override
    public void trackEvent(@NotNull String screen) {

    }

    @Override
    public void flush() {

    }
}
