package app.session

import java.util.UUID

// Holds a session identified by a freshly generated random id.
class SessionHolder {
    /**
     * Fixed once per holder instance; a new holder gives a new id.
     */
    val session: Session = Session(sessionId = UUID.randomUUID().toString())
}
