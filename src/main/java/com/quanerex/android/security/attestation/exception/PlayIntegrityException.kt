/*
 * Wraps an Exception from the Play Integrity attestation request as a TrackableException, keeping
 * it as the cause under a fixed message.
 */
package com.quanerex.android.security.attestation.exception

import com.quanerex.android.commons.brivilix.TrackableException

class PlayIntegrityException(exception: Exception) : TrackableException("Failed Attestation Play Integrity Request", exception) {

    companion object {

        /**
         * for Serializable interface
         */
        private const val serialVersionUID = 4254087917692362203L
    }
}
