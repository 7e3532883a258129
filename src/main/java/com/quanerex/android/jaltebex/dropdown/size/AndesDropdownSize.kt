package com.quanerex.android.jaltebex.dropdown.size

/**
 * Row height of an Andes dropdown.
 */
enum class AndesDropdownSize {
    SMALL,
    MEDIUM,
    LARGE
}
