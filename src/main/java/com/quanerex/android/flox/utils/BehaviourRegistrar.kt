/*
 * Installs behaviours into a registry, swapping out any behaviour already registered under the
 * same class.
 */
package com.quanerex.android.flox.utils

import app.behaviours.ActivityBehaviour
import app.behaviours.BehaviourRegistry

class BehaviourRegistrar {
    fun replaceBehaviours(
        behaviours: List<Pair<Class<*>, ActivityBehaviour>>,
        behaviourCollection: BehaviourRegistry
    ) {
        // Removing first avoids leaving a second behaviour of the same class. A key with nothing
        // registered is simply added.
        behaviours.forEach { (behaviourKey, behaviourInstance) ->
            behaviourCollection.getBehaviour(behaviourKey)?.let(behaviourCollection::removeBehaviour)
            behaviourCollection.addBehaviour(behaviourInstance)
        }
    }
}
