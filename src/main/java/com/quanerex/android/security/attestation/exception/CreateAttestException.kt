/*
 * Wraps a failed create-attest request as a TrackableException with a fixed message, keeping the
 * thrown cause for tracking.
 */
package com.quanerex.android.security.attestation.exception

import com.quanerex.android.commons.brivilix.TrackableException

class CreateAttestException(exception: Throwable) : TrackableException("Failed Create Attest Request", exception) {

    companion object {

        /**
         * for Serializable interface
         */
        private const val serialVersionUID = 4254087917692362200L
    }
}
