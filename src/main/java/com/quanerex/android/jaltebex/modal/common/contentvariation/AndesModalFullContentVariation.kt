package com.quanerex.android.jaltebex.modal.common.contentvariation

/**
 * How a full modal shows its items' images.
 */
enum class AndesModalFullContentVariation {
    NONE,
    SMALL_ILLUSTRATION,
    MEDIUM_ILLUSTRATION,
    LARGE_ILLUSTRATION,
    IMAGE,
}
