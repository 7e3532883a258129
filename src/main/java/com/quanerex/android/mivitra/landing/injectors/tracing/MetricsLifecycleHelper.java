/*
 * Contract for recording screens, events and errors as strings, plus a flush call.
 */
package com.quanerex.android.mivitra.landing.injectors.tracing;

import org.jetbrains.annotations.NotNull;

public interface MetricsLifecycleHelper {
    void trackScreen(@NotNull String screen);

    void trackEvent(@NotNull String event);

    void flush();

    void trackError(@NotNull String error);
}
