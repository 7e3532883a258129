package com.quanerex.android.viewability.sdk.adsession

import com.iab.omid.library.mercadolibre.adsession.CreativeType
import com.iab.omid.library.mercadolibre.adsession.Owner
import com.quanerex.android.viewability.sdk.model.AdSession
import d8.AdSessionConfiguration

suspend fun AdSession.getNativeAdSession(): com.quanerex.android.viewability.sdk.model.AdSession = run {
    val adSessionConfiguration = AdSessionConfiguration.createAdSessionConfiguration(
        creativeType.type,
        impressionType.type,
        Owner.NATIVE,
        when (creativeType.type) {
            // Fourth argument: HTML and native display creatives get Owner.NONE; video, audio and
            // JavaScript-defined types get Owner.NATIVE.
            CreativeType.HTML_DISPLAY, CreativeType.NATIVE_DISPLAY -> Owner.NONE
            else -> Owner.NATIVE
        },
        false,
    )
    val context = AdSessionContextWrapper.createNativeAdSessionAsync(
        partner,
        customReferenceData,
        verificationScripts,
        contentUrl,
        contentId?.takeIf { it.isNotEmpty() }?.take(256),
    )
    com.quanerex.android.viewability.sdk.model.AdSession.createAdSession(adSessionConfiguration, context)
}
