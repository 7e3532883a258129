package app.thumbnail2

/**
 * Sizes of a grid multiple thumbnail, in dp. The grid style spaces its small and highlighted
 * sizes apart from the others. Written from its callers.
 */
sealed class GridThumbnailSize(val dp: Int) {
    object SIZE_56 : GridThumbnailSize(56)
    object SIZE_64 : GridThumbnailSize(64)
    object SIZE_72 : GridThumbnailSize(72)
    object SIZE_80 : GridThumbnailSize(80)

    class Small(dp: Int) : GridThumbnailSize(dp)
    class HighlightSmall(dp: Int) : GridThumbnailSize(dp)
    class HighlightMedium(dp: Int) : GridThumbnailSize(dp)
}
