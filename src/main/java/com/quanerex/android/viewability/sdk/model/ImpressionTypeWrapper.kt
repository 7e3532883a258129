/*
 * Maps each OMID ImpressionType one-to-one. The wrapped type goes straight into the session
 * configuration, and BEGIN_TO_RENDER is the Builder's default.
 */
package com.quanerex.android.viewability.sdk.model

import com.iab.omid.library.mercadolibre.adsession.ImpressionType

/**
 * See [ImpressionType].
 */
enum class ImpressionTypeWrapper(val type: ImpressionType) {
    DEFINED_BY_JAVASCRIPT(ImpressionType.DEFINED_BY_JAVASCRIPT),
    UNSPECIFIED(ImpressionType.UNSPECIFIED),
    LOADED(ImpressionType.LOADED),
    BEGIN_TO_RENDER(ImpressionType.BEGIN_TO_RENDER),
    ONE_PIXEL(ImpressionType.ONE_PIXEL),
    VIEWABLE(ImpressionType.VIEWABLE),
    AUDIBLE(ImpressionType.AUDIBLE),
    OTHER(ImpressionType.OTHER),
}
