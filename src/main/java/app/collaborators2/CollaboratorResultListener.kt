/*
 * On each result, finds the first CollaboratorComponent in the behaviour registry and marks it
 * supported. The query params are not read. A null registry, or one without such a component,
 * changes nothing.
 */
package app.collaborators2

import app.behaviours.BehaviourRegistry
import callbacks.ResultListener
import com.quanerex.android.collaborators.CollaboratorComponent
import query.QueryParams

internal class CollaboratorResultListener : ResultListener {
    override fun onResult(
        queryParamsProvider: QueryParams,
        behaviourCollection: BehaviourRegistry?,
    ) {
        behaviourCollection?.let { findCollaboratorComponent(it) }?.let { applySessionLess(it) }
    }

    fun findCollaboratorComponent(behaviourCollection: BehaviourRegistry): CollaboratorComponent? {
        // The return inside the lambda exits findCollaboratorComponent directly, so the first
        // match wins and the remaining components are not visited.
        behaviourCollection.forEach { component ->
            if (component is CollaboratorComponent) {
                return component
            }
        }
        return null
    }

    fun applySessionLess(behaviourSessionLess: CollaboratorComponent) {
        behaviourSessionLess.setSupported(true)
    }
}
