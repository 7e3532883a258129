/*
 * Holds one code tracking event: ids, operation, type of code, a time value and optional client
 * and enrollment ids.
 */
package twofa.tracking

import com.quanerex.android.security_two_fa.syverix.tracking.OperationCodeTrack
import com.quanerex.android.security_two_fa.syverix.tracking.PathTrack
import com.quanerex.android.security_two_fa.syverix.tracking.TypeOfCodeTrack

/** CodeTrack
 *  - id
 *  - groupId
 *  - operation OperationCodeTrack
 *  - typeOfCode TypeOfCodeTrack
 *  - timeOfCode
 *  - clientId
 *  - enrollmentId
 *  - path
 */
data class CodeTrack(
    val id: String,
    val groupId: String,
    val operation: OperationCodeTrack,
    val typeOfCode: TypeOfCodeTrack,
    val timeOfCode: Long,
    val clientId: String?,
    val enrollmentId: String?
) {
    /**
     * Fixed to BUILD_CODE and declared in the body, so it is left out of equals, hashCode, copy
     * and toString.
     */
    val path: PathTrack = PathTrack.BUILD_CODE
}
