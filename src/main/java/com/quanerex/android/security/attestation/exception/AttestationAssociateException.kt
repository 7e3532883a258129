/*
 * Wraps a failed attestation associate request as a TrackableException with a fixed message,
 * keeping the throwable as its cause.
 */
package com.quanerex.android.security.attestation.exception

import com.quanerex.android.commons.brivilix.TrackableException

class AttestationAssociateException(exception: Throwable) : TrackableException("Failed Attestation Associate Request", exception) {

    companion object {

        /**
         * for Serializable interface
         */
        private const val serialVersionUID = 4254087917692362195L
    }
}
