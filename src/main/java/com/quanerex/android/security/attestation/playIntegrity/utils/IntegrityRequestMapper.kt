package com.quanerex.android.security.attestation.playIntegrity.utils

import attestation2.PiToken
import attestation2.PlayIntegrityRequest

fun PiToken.toPlayIntegrityRequest() = PlayIntegrityRequest(
    nonce = this.nonce.feature(),
    type = this.type,
    extras = buildList {
        // The list is empty, never null, unless access risk is allowed.
        if (isAllowAccessRisk) {
            add(IntegrityExtra.Default)
        }
    },
)
