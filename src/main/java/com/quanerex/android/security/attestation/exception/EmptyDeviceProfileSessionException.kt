/*
 * Signals an empty device profile session as a TrackableException that is built only from a fixed
 * message.
 */
package com.quanerex.android.security.attestation.exception

import com.quanerex.android.commons.brivilix.TrackableException

class EmptyDeviceProfileSessionException : TrackableException("Empty Device Profile Session") {

    companion object {

        /**
         * for Serializable interface
         */
        private const val serialVersionUID = 4254287917652162590L
    }
}
