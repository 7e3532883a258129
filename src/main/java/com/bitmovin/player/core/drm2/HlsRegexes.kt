/*
 * Compiles the attribute-list regex once, on first use, and then reuses it.
 */
package com.bitmovin.player.core.drm2

private val lazyRegex = lazy { """(?:^|,)((?:[A-Z\-0-9]*))=((?:"[^"]*"|[^,]*))""".toRegex() }

internal fun getRegex() = getCachedRegex()

private fun getCachedRegex() = lazyRegex.value
