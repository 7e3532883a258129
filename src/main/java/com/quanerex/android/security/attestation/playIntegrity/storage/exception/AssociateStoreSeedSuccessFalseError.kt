/*
 * Signals a StoreSeed run that returned success=false; it carries no cause.
 */
package com.quanerex.android.security.attestation.playIntegrity.storage.exception

class AssociateStoreSeedSuccessFalseError :
    Exception("StoreSeed execution returned success=false")
