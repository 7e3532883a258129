/*
 * Creates OMID native ad session contexts from a partner, the OMID JS content, verification
 * resources and optional content URL and id. The suspending entry point sends every creation
 * through one companion-level Mutex, so calls to it run one at a time across coroutines. The other
 * entry point calls the library directly with the same arguments and takes no lock.
 */
package com.quanerex.android.viewability.sdk.adsession

import com.iab.omid.library.mercadolibre.adsession.AdSessionContext
import com.iab.omid.library.mercadolibre.adsession.Partner
import com.iab.omid.library.mercadolibre.adsession.VerificationScriptResource
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal abstract class AdSessionContextWrapper {
    companion object {
        /**
         * A single lock held by the companion, so all callers of createNativeAdSessionAsync share
         * it; withLock suspends a waiting coroutine instead of blocking its thread.
         */
        private val mutex = Mutex()
        suspend fun createNativeAdSessionAsync(
            partner: Partner,
            omidJsScriptContent: String,
            verificationScriptResources: List<VerificationScriptResource>,
            contentUrl: String?,
            contentId: String?,
        ): AdSessionContext = mutex.withLock {
            AdSessionContext.createNativeAdSessionContext(
                partner,
                omidJsScriptContent,
                verificationScriptResources,
                contentUrl,
                contentId,
            )
        }

        /**
         * Same arguments and result as createNativeAdSessionAsync, but without the mutex, so its
         * calls can overlap with the locked path and with each other.
         */
        fun createNativeAdSessionContext2(
            partner: Partner,
            omidJsScriptContent: String,
            verificationScriptResources: List<VerificationScriptResource>,
            contentUrl: String?,
            contentId: String?,
        ): AdSessionContext = AdSessionContext.createNativeAdSessionContext(
            partner,
            omidJsScriptContent,
            verificationScriptResources,
            contentUrl,
            contentId,
        )
    }
}
