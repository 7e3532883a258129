package app.display

/**
 * The heights an animated resize runs between. Written from its callers (SizeHelper,
 * WebViewHeightResizer).
 */
data class AnimationSize(val start: Int, val end: Int)
