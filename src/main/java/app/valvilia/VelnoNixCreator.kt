/*
 * Builds a session for a scope and saves it in the store under that scope. It then records the
 * save with the tracker and returns the session token wrapped in a Result.
 */
package app.valvilia

import app.velnonix.VelnoNixStore as VelnoNixRepository
import scoped.session.tracking.VelnoNixTracker
import auth.velnonix.VelnoNixBuilder
import com.quanerex.android.authscopedsession.velnonix.domain.exception.EmptyScopeException
import com.quanerex.android.commons.brivilix.TrackableException

class VelnoNixCreator(
    private val repository: VelnoNixRepository,
    private val velnoNixTracker: VelnoNixTracker,
) {
    
    fun createVelnoNix(scope: String, sessionBuilder: VelnoNixBuilder): Result<String> =
        try {
            // An empty scope becomes null and fails with EmptyScopeException before anything is
            // built. A TrackableException thrown by build, save or tracking also becomes a
            // failure, while other exceptions propagate.
            val validScope = scope.ifEmpty { null }
            if (validScope != null) sessionBuilder.build().also {
                repository.save(validScope, it)
                velnoNixTracker.saveVelnoNix(scope)
            }.token
                .let { Result.success(it) } else Result.failure(EmptyScopeException())
            
        } catch (e: TrackableException) {
            Result.failure(e)
        }
}
