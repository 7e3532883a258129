package app.thumbnail2

/**
 * Sizes of a stacked multiple thumbnail, in dp.
 */
enum class StackedThumbnailSize(val dp: Int) {
    SIZE_24(24),
    SIZE_32(32),
    SIZE_40(40),
    SIZE_48(48),
    SIZE_56(56),
    SIZE_64(64),
    SIZE_72(72),
    SIZE_80(80),
}
