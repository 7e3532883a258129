/*
 * Wraps a failed Play Integrity prepare step, adding the cause's own message to the text, where a
 * null message appears as "null".
 */
package com.quanerex.android.security.attestation.exception

import com.quanerex.android.commons.brivilix.TrackableException

class PlayIntegrityPrepareException(exception: Exception) : TrackableException("Failed Attestation Play Integrity Prepare: ${exception.message}", exception) {

    companion object {

        /**
         * for Serializable interface
         */
        private const val serialVersionUID = 4254087917692362202L
    }
}
