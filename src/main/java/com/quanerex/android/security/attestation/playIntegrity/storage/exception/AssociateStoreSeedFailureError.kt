/*
 * Wraps a failed StoreSeed CustomResult, keeping its cause as this exception's cause.
 */
package com.quanerex.android.security.attestation.playIntegrity.storage.exception

import result.CustomResult

class AssociateStoreSeedFailureError(reason: CustomResult.Failure) :
    Exception("StoreSeed execution failed: ${reason.cause.message}", reason.cause)
