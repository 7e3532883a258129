package app.resources4

import app.behaviours.FragmentListener
import java.util.concurrent.CopyOnWriteArraySet

/**
 * The viewability sessions that follow their fragments while they measure.
 */
object ApplicationHooks {
    private val sessions = CopyOnWriteArraySet<FragmentListener>()

    fun addSessions(session: FragmentListener) {
        sessions.add(session)
    }

    fun removeSessions(session: FragmentListener) {
        sessions.remove(session)
    }
}
