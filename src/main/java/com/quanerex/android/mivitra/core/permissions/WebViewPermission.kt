/*
 * Maps webview resource permission strings to enum entries; fromResource returns null for any
 * resource not listed.
 */
package com.quanerex.android.mivitra.core.permissions

enum class WebViewPermission(val value: String) {
    VoiceCapture("android.webkit.resource.AUDIO_CAPTURE"),
    VideoCapture("android.webkit.resource.VIDEO_CAPTURE");

    companion object {
        fun fromResource(resource: String): WebViewPermission? = WebViewPermission.entries.find { it.value == resource }
    }
}
