/*
 * Wraps the Throwable raised while resolving a StoreSeed instance as its cause.
 */
package com.quanerex.android.security.attestation.playIntegrity.storage.exception

class AssociateStoreSeedInstanceError(reason: Throwable) :
    Exception("Failed to resolve StoreSeed instance", reason)
