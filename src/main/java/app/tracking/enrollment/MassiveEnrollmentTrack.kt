/*
 * Tracking event for a massive enrollment, sent on the ENROLLMENT_MASSIVE path with the common
 * fields.
 */
package app.tracking.enrollment

import com.quanerex.android.security_two_fa.syverix.tracking.PathTrack

data class MassiveEnrollmentTrack(override val id: String, override val groupId: String, override val clientId: String) : BaseTrack(PathTrack.ENROLLMENT_MASSIVE, id, groupId, clientId)
