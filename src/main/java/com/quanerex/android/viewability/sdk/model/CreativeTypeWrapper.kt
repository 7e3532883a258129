/*
 * Mirrors each OMID CreativeType in a local enum, and getNativeAdSession reads type to configure
 * the session and choose the media events owner.
 */
package com.quanerex.android.viewability.sdk.model

import com.iab.omid.library.mercadolibre.adsession.CreativeType

/**
 * See [CreativeType].
 */
enum class CreativeTypeWrapper(val type: CreativeType) {
    DEFINED_BY_JAVASCRIPT(CreativeType.DEFINED_BY_JAVASCRIPT),
    HTML_DISPLAY(CreativeType.HTML_DISPLAY),
    NATIVE_DISPLAY(CreativeType.NATIVE_DISPLAY),
    VIDEO(CreativeType.VIDEO),
    AUDIO(CreativeType.AUDIO),
}
