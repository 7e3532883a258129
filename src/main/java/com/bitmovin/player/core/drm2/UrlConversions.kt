/*
 * Parses strings into an Android Uri or a java.net.URL; the URL constructor throws on malformed
 * input.
 */
package com.bitmovin.player.core.drm2

import android.net.Uri

import java.net.URL

internal fun String.toUri(): Uri = Uri.parse(this)

internal fun String.toUrl(): URL = URL(this)
