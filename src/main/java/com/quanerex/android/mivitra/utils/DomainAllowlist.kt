/*
 * Returns the first listed domain the host equals or ends with after a dot; an unset list gives
 * null.
 */
package com.quanerex.android.mivitra.utils

object DomainAllowlist {
    var domains: List<String>? = null

    fun findMatchingDomain(host: String): String? {
        return domains?.firstOrNull { domain ->
            host == domain || host.endsWith(".$domain")
        }
    }
}
