package com.quanerex.android.app_monitoring.norlavo.model

/**
 * A replay segment's content: the wireframes a screen is drawn with.
 */
class MobileSegment {
    sealed class Wireframe {
        /** A web view, drawn by the web page's own replay. */
        data class WebViewWireframe(
            val id: Long,
            val x: Long,
            val y: Long,
            val width: Long,
            val height: Long,
            val idAsString: String,
            val isDrawAble: Boolean,
            val webViewId: String
        ) : Wireframe()
    }
}
