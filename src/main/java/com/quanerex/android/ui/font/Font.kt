package com.quanerex.android.ui.font

/**
 * The design system's type faces by their weight (written from its callers: the remedy review
 * screens use the regular one, the remedy progress button the semi-bold one).
 */
enum class Font {
    REGULAR,
    SEMI_BOLD
}
