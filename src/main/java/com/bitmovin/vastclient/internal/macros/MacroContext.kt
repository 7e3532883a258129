package com.bitmovin.vastclient.internal.macros

/**
 * Where a macro is expanded: in a tracking pixel's URL or in a VAST request's URL.
 */
enum class MacroContext {
    TrackingPixel,
    VastRequestUrl,
}
