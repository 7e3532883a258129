/*
 * Converts internal warning codes to the public source warning codes of the same names. The `when`
 * has no else, so every internal code must be listed.
 */
package com.bitmovin.player.core.diagnostics

import com.bitmovin.player.api.deficiency.SourceWarningCode

internal fun InternalWarningCode.toSourceWarningCode(): SourceWarningCode = when (this) {
    InternalWarningCode.General -> SourceWarningCode.General
    InternalWarningCode.DrmSecurityLevelEnforcementFailed ->
        SourceWarningCode.DrmSecurityLevelEnforcementFailed
}
