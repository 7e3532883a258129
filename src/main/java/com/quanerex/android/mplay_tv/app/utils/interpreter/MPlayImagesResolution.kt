package com.quanerex.android.mplay_tv.app.utils.interpreter

/**
 * Resolution codes are used exactly as written; their order follows declaration.
 */
enum class MPlayImagesResolution {
    OO,
    F,
    B,
    O,
    C,
    V,
    E,
    P,
    A,
    Y,
    N,
    T,
    G,
    I,
    R,
    M;

    /**
     * The slot names the mappers use: the hero/preview slot is F and the poster slot is C (the
     * codes the live channel mapper gives the same images).
     */
    companion object {
        val RESOLUTION_SLOT_1 = F
        val RESOLUTION_SLOT_4 = C
    }
}
