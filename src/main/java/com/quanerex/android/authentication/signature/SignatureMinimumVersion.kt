/*
 * Holds the lowest app version tied to each legacy signature set for each app constant, built as
 * AppsVersion values from version strings.
 */
package com.quanerex.android.authentication.signature

import filter.AppsVersion

internal object SignatureMinimumVersion {

    enum class AlgorithmLegacy(val value: AppsVersion) {
        MERCADO_LIBRE(AppsVersion("10.194.0")),
        MERCADO_PAGO(AppsVersion("2.204.0"))
    }

    enum class HashLegacy(val value: AppsVersion) {
        MERCADO_LIBRE(AppsVersion("10.200.2")),
        MERCADO_PAGO(AppsVersion("2.209.5"))
    }
}
