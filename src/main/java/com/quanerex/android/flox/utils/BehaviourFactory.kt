/*
 * Builds the screen behaviours for a flow. createFloxBehaviour makes the central FloxBehaviour,
 * and createBehaviours wraps it in header, lifecycle, tracking, permissions and collaborators
 * behaviours, plus a default navigation behaviour. Every Flox behaviour built here receives the
 * provider given to the factory, so one factory ties all of them to one provider.
 */
package com.quanerex.android.flox.utils

import app.behaviours.BehaviourRegistry
import com.quanerex.android.commons.navigation.NavigationBehaviour
import com.quanerex.android.flox.engine.BrickHelper
import com.quanerex.android.flox.engine.FloxBehaviour
import com.quanerex.android.flox.engine.behaviours.FloxCollaboratorsBehaviour
import com.quanerex.android.flox.engine.behaviours.FloxHeaderBehaviour
import com.quanerex.android.flox.engine.behaviours.FloxLifecycleBehaviour
import com.quanerex.android.flox.engine.behaviours.FloxPermissionsBehaviour
import com.quanerex.android.flox.engine.behaviours.FloxTrackingBehaviour
import app.jalvotra.FloxInstanceProvider

class BehaviourFactory(
    private val floxInstanceProvider: FloxInstanceProvider
) {
    /**
     * Returns class-to-instance pairs in a fixed order. The class key lets a registrar replace an
     * existing behaviour of that type. The same floxBehaviour instance goes to every Flox
     * behaviour, so all of them act on one object.
     */
    fun createBehaviours(
        floxBehaviour: FloxBehaviour,
        containerService: BrickHelper,
        behaviourCollection: BehaviourRegistry
    ) = listOf(
        FloxHeaderBehaviour::class.java to FloxHeaderBehaviour(
            floxRenderizable = floxBehaviour,
            containerService = containerService,
            floxInstanceProvider = floxInstanceProvider
        ),
        FloxLifecycleBehaviour::class.java to
            FloxLifecycleBehaviour(floxBehaviour, floxInstanceProvider),
        FloxTrackingBehaviour::class.java to FloxTrackingBehaviour(
            behaviourCollection = behaviourCollection,
            floxTrackable = floxBehaviour
        ),
        FloxPermissionsBehaviour::class.java to FloxPermissionsBehaviour(
            floxBehaviour,
            floxInstanceProvider
        ),
        FloxCollaboratorsBehaviour::class.java to FloxCollaboratorsBehaviour(
            floxBehaviour,
            containerService,
            floxInstanceProvider
        ),
        NavigationBehaviour::class.java to NavigationBehaviour.createDefault()
    )

    /**
     * The two ids become the container and sticky bottom view placeholders. The local storage
     * helper is set before returning, so callers always get a behaviour that already has one.
     */
    fun createFloxBehaviour(actionId: Int, interceptorId: Int): FloxBehaviour {
        val behaviour = FloxBehaviour(
            floxContainerPlaceholder = actionId,
            floxStickyBottomViewPlaceholder = interceptorId,
            floxInstanceProvider = floxInstanceProvider
        )
        behaviour.setLocalStorageHelper(LocalStorageHelper())
        return behaviour
    }
}
