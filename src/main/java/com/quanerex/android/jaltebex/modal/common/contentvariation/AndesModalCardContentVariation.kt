package com.quanerex.android.jaltebex.modal.common.contentvariation

/**
 * How a card modal shows its items' images.
 */
enum class AndesModalCardContentVariation {
    NONE,
    SMALL_ILLUSTRATION,
    MEDIUM_ILLUSTRATION,
    IMAGE,
}
