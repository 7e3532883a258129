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
    M
}
