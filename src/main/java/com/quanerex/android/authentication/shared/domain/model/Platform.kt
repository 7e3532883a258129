/*
 * Fixed set of apps, each with an app id, URL scheme and Android package name.
 */
package com.quanerex.android.authentication.shared.domain.model

internal enum class Platform constructor(val appId: String, val scheme: String, val packageName: String) {
    /**
     * Shares its scheme with MERCADO_PAGO_SMART_POS, so only packageName tells them apart.
     */
    MERCADO_PAGO("YOUR_MERCADO_PAGO_APP_ID", "mercadopago", "com.mercadopago.wallet"),
    MERCADO_LIBRE("YOUR_MERCADO_LIBRE_APP_ID", "meli", "com.quanerex"),
    MERCADO_PAGO_SMART_POS("YOUR_MERCADO_PAGO_SMART_POS_APP_ID", "mercadopago", "com.mercadopago.smartpos"),
}
