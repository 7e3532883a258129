/*
 * Fires tracking pixels: expands a URL's macros in the tracking-pixel context, then builds and
 * executes an HTTP request.
 */
package com.bitmovin.vastclient.ad

import app.vast.macro.MacroValue
import com.bitmovin.vastclient.expansion.MacroExpander
import com.bitmovin.vastclient.internal.macros.MacroContext
import com.bitmovin.vastclient.network.HttpRequestFactory
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import ads.VastTracker

internal class PixelTracker(
  private val dataSourceFactory: HttpRequestFactory,
  private val macroEngine: MacroExpander
) : VastTracker {
    override suspend fun trackPixel(url: String, macros: Set<MacroValue>) {
        // coroutineScope suspends until the launched request completes, so a failure there
        // surfaces in trackPixel's caller.
        coroutineScope {
            launch {
                val expandedURL = macroEngine.expandMacros(url, MacroContext.TrackingPixel, macros)
                val dataSource = dataSourceFactory.createRequest(expandedURL)

                dataSource.execute()
            }
        }
    }
}
