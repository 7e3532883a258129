/*
 * Defines a pluggable file picker: callers pass accepted MIME types, a single or multiple mode and
 * a capture flag, and receive the chosen URIs through the callback. toMode converts the integer
 * mode used by WebChromeClient into Mode.
 */
package com.quanerex.android.mivitra.core.config.webview

import android.net.Uri
import android.webkit.WebChromeClient

interface FileChooserLauncher {

    enum class Mode {
        SINGLE,
        MULTIPLE
    }

    fun launch(
        mimeTypes: List<String>,
        mode: Mode,
        captureEnabled: Boolean,
        callback: (List<Uri>) -> Unit
    )

    companion object {
        fun toMode(
            modeValue: Int?,
        ): Mode = when (modeValue) {
            // Only MODE_OPEN_MULTIPLE maps to MULTIPLE; null and every other value fall back to
            // SINGLE.
            WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE -> Mode.MULTIPLE
            else -> Mode.SINGLE
        }
    }
}
