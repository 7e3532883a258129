/*
 * Prepends a platform scheme chosen by client id to a string, and parses a nullable string to an
 * Int that falls back to zero.
 */
package app.net.extensions

import com.quanerex.android.authentication.shared.domain.model.Platform

internal fun String.prefixWithScheme(clientId: String): String {
    // Only an exact match with MERCADO_PAGO's appId selects that platform; any other id, empty
    // included, gets MERCADO_LIBRE's scheme.
    val selectedPlatform = if (clientId.isMercadoPagoClient()) Platform.MERCADO_PAGO else Platform.MERCADO_LIBRE
    return "${selectedPlatform.scheme}$this"
}

private fun String.isMercadoPagoClient(): Boolean {
    return this == Platform.MERCADO_PAGO.appId
}

/**
 * Null or non-numeric text gives 0, so "12a" gives 0 and "12" gives 12.
 */
internal fun String?.toIntOrZero(): Int = this?.toIntOrNull() ?: 0
