/*
 * Holds immutable viewability settings for one ad, which can only be created through Builder
 * because the constructor is private. Builder keeps mutable defaults, and its setters return the
 * builder for chaining. build copies those values, keeps only the version of the given partner
 * under a fixed partner name, and puts the built-in measurement script ahead of the caller's
 * verification scripts. setPartner must run before build or getPartner, because partner is
 * lateinit and reading it earlier throws.
 */
package com.quanerex.android.viewability.sdk.model

import com.iab.omid.library.mercadolibre.adsession.Owner
import com.iab.omid.library.mercadolibre.adsession.Partner
import com.iab.omid.library.mercadolibre.adsession.VerificationScriptResource
import com.quanerex.android.viewability.measurement.AdSessionTrackerConfiguration

/**
 * Viewability data.
 * See [com.iab.omid.library.mercadolibre.adsession.AdSessionConfiguration].
 * See [com.iab.omid.library.mercadolibre.adsession.AdSessionContext]
 */
class AdSession private constructor(
    val customReferenceData: String,
    val partner: Partner,
    val contentUrl: String?,
    val owner: Owner,
    val contentId: String?,
    val isSkippable: Boolean,
    val impressionType: ImpressionTypeWrapper,
    val creativeType: CreativeTypeWrapper,
    val verificationScripts: List<VerificationScriptResource>,
    val measurementConfig: AdSessionTrackerConfiguration,
    val debugEnabled: Boolean,
    val omidJsScript: String,
) {
    class Builder {
        private var customReferenceData: String = ""
        /**
         * The partner set; build takes only its version for the session's partner.
         */
        private lateinit var partner: Partner
        private var contentUrl: String? = null
        private var owner: Owner = Owner.NATIVE
        private var contentId: String? = null
        private var isSkippable: Boolean = false
        /**
         * With the defaults here (BEGIN_TO_RENDER and NATIVE_DISPLAY), getNativeAdSession
         * configures a session whose media events owner is NONE.
         */
        private var impressionType: ImpressionTypeWrapper = ImpressionTypeWrapper.BEGIN_TO_RENDER
        private var creativeType: CreativeTypeWrapper = CreativeTypeWrapper.NATIVE_DISPLAY
        private var verificationScripts = listOf<VerificationScriptWrapper>()
        private var isMeasurable: Boolean = true
        private var debugEnabled: Boolean = false
        private var measurementConfig = AdSessionTrackerConfiguration()
        private var omidJs: String = ""

        /**
         * No caller marks a session as fake yet.
         */
        val isFakeSession: Boolean = false

        /**
         * Trace: with scripts [a, b], the list becomes [measurementScript, a, b]; if b's URL is
         * malformed, its conversion yields null and mapNotNull drops it, leaving two resources.
         * Duplicates are kept, so passing measurementScript again adds it twice.
         */
        fun build(): AdSession = AdSession(
            customReferenceData,
            Partner.createPartner(
                "Exampleshop",
                getPartner().version,
            ),
            contentUrl,
            owner,
            contentId,
            isSkippable,
            impressionType,
            creativeType,
            mutableListOf(VerificationScriptWrapper.measurementScript)
                .apply { addAll(verificationScripts) }
                .mapNotNull(VerificationScriptWrapper::toVerificationScript),
            measurementConfig,
            debugEnabled,
            omidJs,
        )

        fun setOptions(value: AdSessionTrackerConfiguration) = apply {
            this.measurementConfig = value
        }

        fun setContentUrl(contentUrl: String?) = apply {
            this.contentUrl = contentUrl
        }

        fun getContentUrl() = this.contentUrl

        /**
         * Throws UninitializedPropertyAccessException if setPartner has not been called, which
         * also makes build fail.
         */
        fun getPartner() = this.partner

        fun getDebugEnabled() = this.debugEnabled

        fun setCustomReferenceData(value: String) = apply {
            this.customReferenceData = value
        }

        fun setOmidJs(value: String) = apply {
            this.omidJs = value
        }

        fun setPartner(value: Partner) = apply {
            this.partner = value
        }

        fun setVerificationScripts(
            verificationScripts: List<VerificationScriptWrapper>?,
        ) = apply {
            // A null list is stored as empty, so build then returns only the built-in measurement
            // script.
            this.verificationScripts = verificationScripts.orEmpty()
        }
    }
}
