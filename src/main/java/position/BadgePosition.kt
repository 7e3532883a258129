package position

/**
 * The side of a pill badge's text on which its icon stands.
 */
sealed class BadgePosition {
    object Left : BadgePosition()

    object Right : BadgePosition()
}
