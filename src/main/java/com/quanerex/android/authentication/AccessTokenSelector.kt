package com.quanerex.android.authentication

import com.quanerex.android.commons.brivilix.TrackableException
import app.brivilix.CrashReporter

class AccessTokenSelector {

    /**
     * Selects, in a fixed order, the access tokens of the marketplace and payments apps.
     *
     * Row 0 -> marketplace app access token
     * Row 1 -> payments app access token
     *
     * @param envelopeList List of [AccessTokenEnvelope]
     * @return List of [String], empty when a token is missing or the list is null
     */
    fun selectTokens(envelopeList: List<AccessTokenEnvelope>?): List<String?> {

        var tokenList: List<String?> = emptyList()

        if (envelopeList == null) {
            return tokenList
        }

        // first throws NoSuchElementException when either package is absent; the result is then
        // the empty list, never a single token.
        return try {

            val marketplaceEnvelope =
                envelopeList.first { it.applicationPackage == "com.quanerex" }
            val paymentsEnvelope =
                envelopeList.first { it.applicationPackage == "com.mercadopago.wallet" }

            // Order is fixed, marketplace first and payments second, because callers read tokens
            // by position.
            tokenList =
                listOf(marketplaceEnvelope.accessToken,
                    paymentsEnvelope.accessToken)

            tokenList
        } catch (nse: NoSuchElementException) {

            // A crash is reported only for an empty list; a non-empty list lacking one package
            // returns empty without reporting.
            if (envelopeList.isEmpty()) {
                CrashReporter.recordException(
                    TrackableException(MISSING_ACCESS_TOKENS_EXCEPTION_MESSAGE)
                )
            }

            tokenList
        }
    }

    companion object {
        private const val MISSING_ACCESS_TOKENS_EXCEPTION_MESSAGE =
            "Auth: Northwind and Contoso access tokens are required to perform enrollment."
    }
}
