package view.factory

import app.resources7.DimenRes

/**
 * The failure screen's illustration sizes. Written from its caller (FailureScreenFactory).
 */
object IllustrationSizes {
    enum class Size(override val width: Int, override val height: Int) : ViewSize {
        DEFAULT(DimenRes.illustrationSize, DimenRes.illustrationSize)
    }
}
