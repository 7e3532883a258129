/*
 * Models how a massive enrollment ends, with both outcomes sent on the ENROLLMENT_MASSIVE_END
 * path. Success carries the new enrollment id. Error carries a TypeOfError and exposes it through
 * TypedValue2.
 */
package app.tracking.enrollment

import app.typed.TypedValue2
import com.quanerex.android.security_two_fa.syverix.tracking.PathTrack
import com.quanerex.android.security_two_fa.syverix.tracking.TypeOfError

abstract class EnrollmentEndTrack(id: String, groupId: String, clientId: String) : BaseTrack(PathTrack.ENROLLMENT_MASSIVE_END, id, groupId, clientId) {
    data class Success(override val id: String, override val groupId: String, override val clientId: String, val enrollmentId: String) : EnrollmentEndTrack(id, groupId, clientId) {
        val isSuccess: Boolean
            get() = true
    }

    data class Error(override val id: String, override val groupId: String, override val clientId: String, val typeOfError: TypeOfError) : EnrollmentEndTrack(id, groupId, clientId), TypedValue2 {
        val isSuccess: Boolean
            get() = false

        /**
         * Senders that check for TypedValue2 read this value and attach it as type_of_error.
         */
        override fun getType(): String = typeOfError.value
    }
}
