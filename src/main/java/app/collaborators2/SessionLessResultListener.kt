/*
 * On each result with a non-null registry, looks up the first SessionLessComponent, but onResult
 * does nothing further with the component returned. The query params are not read.
 */
package app.collaborators2

import app.behaviours.BehaviourRegistry
import callbacks.ResultListener
import com.quanerex.android.commons.core.behaviour.login.SessionLessComponent
import query.QueryParams

internal class SessionLessResultListener : ResultListener {
    override fun onResult(
        queryParamsProvider: QueryParams,
        behaviourCollection: BehaviourRegistry?,
    ) {
        behaviourCollection?.let { findSessionLessComponent(it) }
    }

    fun findSessionLessComponent(behaviourCollection: BehaviourRegistry): SessionLessComponent? {
        // Returns from findSessionLessComponent at the first match. The result is null when the
        // registry is empty or holds no such component.
        behaviourCollection.forEach { key ->
            if (key is SessionLessComponent) {
                return key
            }
        }
        return null
    }
}
