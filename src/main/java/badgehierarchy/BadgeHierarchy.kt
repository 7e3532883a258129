package badgehierarchy

/** Fill of a design-system badge: Default is solid, Quiet pale. */
sealed class BadgeHierarchy {
    object Default : BadgeHierarchy()
    object Quiet : BadgeHierarchy()
}
