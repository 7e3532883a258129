package constants

/** Where the portable widget's header button draws its image (`odr_image_alignment`). */
object ImagePosition {
    const val LEFT = "left"
    const val RIGHT = "right"
}

/** The widget's screen types (`portable_widget_screen_type`). */
object ScreenType {
    const val DEFAULT = "default"
}

/** What opened the widget: the request trigger its requests name. */
object WidgetOrigin {
    const val OPEN = "open"
    const val PUSH = "push"
}
