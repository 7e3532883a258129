/*
 * Reads process environment variables, and an unset name yields null.
 */
package com.quanerex.android.security.attestation.attestationPlus.dataSource

internal class SystemEnvironmentProvider : AttestationPropertySource {
    override fun getProperty(name: String): String? = System.getenv(name)
}
