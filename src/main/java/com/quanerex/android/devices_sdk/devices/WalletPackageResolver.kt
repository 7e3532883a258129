package com.quanerex.android.devices_sdk.devices

import android.content.Context

/**
 * Resolves the paired package name that DeviceIdSync events are also sent to.
 *
 * This object determines which counterpart package should be used depending on the currently
 * running app.
 */
object WalletPackageResolver {

    private const val MAIN_APP_PACKAGE = "com.quanerex"
    private const val WALLET_PACKAGE = "com.mercadopago.wallet"

    /**
     * Returns the alternate package name to be used for DeviceIdSync communication.
     *
     * Rules:
     * - If currently running in the wallet app → return the main app's package
     * - Otherwise → return the wallet app's package
     *
     */
    fun getAlternatePackageName(context: Context): String {
        // Any package other than the wallet, including the main app itself, is paired with the
        // wallet package.
        return if (isWalletApp(context)) {
            MAIN_APP_PACKAGE
        } else {
            WALLET_PACKAGE
        }
    }

    /**
     * Exact package name match, so build variants with a suffixed package name are not seen as the
     * wallet.
     */
    fun isWalletApp(context: Context) = context.packageName == WALLET_PACKAGE
}
