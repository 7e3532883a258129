package com.quanerex.android.ui.font

/**
 * The design system's type faces by their weight (written from its callers: the remedy review
 * screens use the regular one).
 */
enum class Font {
    REGULAR
}
