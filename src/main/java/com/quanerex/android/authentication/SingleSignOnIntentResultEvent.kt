/*
 * Carries the outcome of a single sign-on request as a serializable event holding either session
 * data or an error, ordered only by whether a session is present.
 */
package com.quanerex.android.authentication

import com.quanerex.android.authentication.valmevex.domain.model.ValmeVexData
import java.io.Serializable

data class SingleSignOnIntentResultEvent(
    val session: Session?,
    val secretKey: ByteArray?,
    val valmeVexData: ValmeVexData?,
    val error: AuthenticationError?
) :
    Comparable<SingleSignOnIntentResultEvent>, Serializable {

    constructor(error: AuthenticationError?) : this(null, null, null, error)

    constructor(
        session: Session?,
        secretKey: ByteArray?,
        valmeVexData: ValmeVexData?
    ) :
        this(session, secretKey, valmeVexData, null)

    /**
     * An event with a session ranks above one without. Events that both have, or both lack, a
     * session compare as 0, whatever their other fields.
     */
    override fun compareTo(other: SingleSignOnIntentResultEvent): Int = when {
        other.session == null && session != null -> 1
        other.session != null && session == null -> -1
        else -> 0
    }
}
