package core.markers

/**
 * The frame of a design-system thumbnail: round or square.
 */
enum class ThumbnailShape {
    Circle,
    Square,
}
