/*
 * Reacts to a result callback by passing a non-null BehaviourRegistry to
 * buildSessionLessComponent. When the registry is null, nothing happens.
 */
package behaviour

import app.behaviours.BehaviourRegistry
import app.webkit4.OnBridgeJsConnectedInterceptor
import callbacks.ResultListener
import com.quanerex.android.commons.core.behaviour.login.SessionLessComponent
import query.QueryParams

internal class SessionLessBehaviourInitializer : ResultListener, OnBridgeJsConnectedInterceptor {

    /**
     * The component returned by buildSessionLessComponent is discarded, so this call has no effect
     * beyond walking the registry.
     */
    override fun onResult(queryParamsProvider: QueryParams, behaviourCollection: BehaviourRegistry?) {
        behaviourCollection?.let {
            buildSessionLessComponent(it)
        }
    }

    fun buildSessionLessComponent(behaviourCollection: BehaviourRegistry) : SessionLessComponent? {
        // The behaviours are walked, but none of them produces a component.
        for (activityBehaviour in behaviourCollection) {
        }

        return null
    }
}
