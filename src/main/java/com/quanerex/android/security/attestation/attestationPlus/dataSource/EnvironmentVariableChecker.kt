/*
 * Looks up a fixed set of environment variable names through a replaceable property source and
 * reports each one that is set, as a name and value pair.
 */
package com.quanerex.android.security.attestation.attestationPlus.dataSource

import com.quanerex.android.security.attestation.attestationPlus.model.ValidationCheckResult

internal class EnvironmentVariableChecker(
    private val environmentProvider: AttestationPropertySource = SystemEnvironmentProvider()
) {

    private val variableNames = arrayOf("TANGBOX", "REDIRECT_SRC1", "REDIRECT_DST1", "FORBID_SRC1", "WHITELIST_SRC1")

    fun findSuspiciousVariables(): List<ValidationCheckResult> {
        val found = mutableListOf<ValidationCheckResult>()

        variableNames.forEach { name ->
            environmentProvider.getProperty(name)?.let { value ->
                found += ValidationCheckResult(name, value)
            }
        }

        return found
    }
}
