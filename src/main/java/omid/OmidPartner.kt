package omid

import com.iab.omid.library.mercadolibre.adsession.Partner

/**
 * The OM SDK partner the app measures as; AdSession.Builder keeps only its version.
 */
typealias OmidPartner = Partner

fun OmidPartner(version: String = "1.0"): OmidPartner = Partner.createPartner("Exampleshop", version)
