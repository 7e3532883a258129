/*
 * save stores a VelnoNix under its scope in a SessionStore, and clear calls clearSessions. By
 * default, each instance creates its own SessionStore.
 */
package app.velnonix

import app.sessions.SessionStore
import com.quanerex.android.authscopedsession.velnonix.data.model.VelnoNix

// Local utility to manage VelnoNix cache
class VelnoNixStore(private val memoryDataSource: SessionStore = SessionStore()) {

    fun clear() {
        memoryDataSource.clearSessions()
    }

    fun save(scope: String, velnoNix: VelnoNix) {
        memoryDataSource.putSession(scope, velnoNix)
    }
}
