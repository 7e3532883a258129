/*
 * Tags a value with the calling app's identity, giving attv5, then the AppName looked up for a
 * package, then android:, then the value itself.
 */
package com.quanerex.android.security.attestation.playIntegrity.utils

internal object AttestationSigner {

    private val packageToAppName = mapOf(
        "com.quanerex" to AppName.ML,
        "com.mercadopago.wallet" to AppName.MP,
        "com.mercadoenvios.driver" to AppName.MED,
        "com.mercadoenvios.logistics" to AppName.MEL,
        "com.mercadoenvios.crowdsourcing" to AppName.MEC,
        "com.quanerex.debug" to AppName.MLT,
        "com.mercadopago.wallet.debug" to AppName.MPT,
        "com.mercadoenvios.driver.debug" to AppName.MEDT,
        "com.mercadoenvios.logistics.debug" to AppName.MELT,
        "com.mercadoenvios.crowdsourcing.debug" to AppName.MECT,
        "com.quanerex.android.mgrowth_hub_app" to AppName.MGH,
        "com.quanerex.android.mgrowth_hub_app.debug" to AppName.MGHT,
    )

    /**
     * appName is matched against the package-name keys; only an exact key matches, and any other
     * string, including null-like or suffixed variants, gets AppName.UNK.
     */
    internal fun String.withAppPrefix(appName: String): String {
        val prefixAppName = packageToAppName[appName] ?: AppName.UNK
        return "attv5${prefixAppName}android:$this"
    }
}
