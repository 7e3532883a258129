/*
 * Signals that a Play Integrity attestation request was not prepared; it takes no arguments and
 * carries only a fixed message.
 */
package com.quanerex.android.security.attestation.exception

import com.quanerex.android.commons.brivilix.TrackableException

class PlayIntegrityNotPrepareException() : TrackableException("Not Prepare Attestation Play Integrity Request") {

    companion object {

        /**
         * for Serializable interface
         */
        private const val serialVersionUID = 4254087917692362201L
    }
}
