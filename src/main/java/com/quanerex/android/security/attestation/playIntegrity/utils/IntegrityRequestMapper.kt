/*
 * Converts a PiToken into a PlayIntegrityRequest, enabling IntegrityExtra.Default only when
 * allowAccessRisk is true; otherwise featuresEnable is empty.
 */
package com.quanerex.android.security.attestation.playIntegrity.utils

import attestation2.PiToken
import attestation2.PlayIntegrityRequest

fun PiToken.toPlayIntegrityRequest() = PlayIntegrityRequest(
    nonce = this.nonce.token,
    type = this.type,
    featuresEnable = buildList {
        if (allowAccessRisk) {
            add(IntegrityExtra.Default)
        }
    },
)
