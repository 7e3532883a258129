package webkitloading

/**
 * How the web-view core starts and loads, written from its caller (WebKitView): the web view is
 * created on the calling thread, and loading the same URL with a fragment jumps to its anchor, as
 * the web view does by itself.
 */
object WebKitLoadingFlags {
    fun isAsyncStartupEnabled(): Boolean = false

    fun isFragmentReloadEnabled(): Boolean = false
}
