/*
 * Turns the model AdSession into an OMID ad session. It builds a configuration from the creative
 * and impression types, gets a context through the locked wrapper, and then joins the two.
 */
package com.quanerex.android.viewability.sdk.adsession

import com.iab.omid.library.mercadolibre.adsession.CreativeType
import com.iab.omid.library.mercadolibre.adsession.Owner
import com.quanerex.android.viewability.sdk.model.AdSession
import com.iab.omid.library.mercadolibre.adsession.AdSessionConfiguration
import com.iab.omid.library.mercadolibre.adsession.AdSession as OmidAdSession

suspend fun AdSession.getNativeAdSession(): OmidAdSession = run {
    // Impressions are always owned natively and verification scripts are not isolated (the false
    // argument); only the media events owner depends on the creative type.
    val adSessionConfiguration = AdSessionConfiguration.createAdSessionConfiguration(
        creativeType.type,
        impressionType.type,
        Owner.NATIVE,
        when (creativeType.type) {
            // Display creatives get no media events owner; video, audio and JavaScript-defined
            // creatives report media events natively.
            CreativeType.HTML_DISPLAY, CreativeType.NATIVE_DISPLAY -> Owner.NONE
            else -> Owner.NATIVE
        },
        false,
    )
    // An empty contentId becomes null, and a longer one is cut to its first 256 characters, so a
    // 300-character id passes only 256.
    val context = AdSessionContextWrapper.createNativeAdSessionAsync(
        partner,
        omidJsScript,
        verificationScripts,
        contentUrl,
        contentId?.takeIf { it.isNotEmpty() }?.take(256),
    )
    OmidAdSession.createAdSession(adSessionConfiguration, context)
}
