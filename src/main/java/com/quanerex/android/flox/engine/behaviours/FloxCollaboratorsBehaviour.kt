/*
 * Turns on the collaborator shield of an activity's CollaboratorComponent when the screen's
 * container brick has the collaborator_shield UI type. In onCreate, the Flox instance comes from
 * the provider using floxRenderizable's id, unless a Flox was passed to the constructor. The
 * container brick is then resolved by id through BrickHelper and checked.
 */
package com.quanerex.android.flox.engine.behaviours

import android.os.Bundle
import app.behaviours.ActivityBehaviour
import app.jalvotra.FloxManager
import app.jalvotra.FloxInstanceProvider
import com.quanerex.android.collaborators.CollaboratorComponent
import com.quanerex.android.commons.core.AbstractActivity
import com.quanerex.android.flox.engine.BrickHelper
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.FloxBrick

class FloxCollaboratorsBehaviour(
    private val floxRenderizable: FloxRenderizable,
    private val containerService: BrickHelper = BrickHelper(),
    private val floxInstanceProvider: FloxInstanceProvider = FloxManager()
) : ActivityBehaviour() {

    /**
     * Stays null until onCreate resolves it, unless the third constructor supplied it;
     * resolveBrickById receives it even while it is null.
     */
    private var flox: Flox? = null

    constructor(floxRenderizable: FloxRenderizable, containerService: BrickHelper = BrickHelper()) : this(
        floxRenderizable,
        containerService,
        FloxManager()
    )

    constructor(floxRenderizable: FloxRenderizable, containerService: BrickHelper = BrickHelper(), flox: Flox) : this(
        floxRenderizable,
        containerService,
        FloxManager()
    ) {
        // A preset flox makes onCreate skip the provider lookup entirely.
        this.flox = flox
    }

    fun applyCollaboratorShield(
        contentBrick: FloxBrick<*>?,
        component: CollaboratorComponent
    ) {
        // Only ever turns the shield on; a null brick or a brick of another UI type leaves the
        // component's current shield state unchanged.
        if (contentBrick != null && "collaborator_shield" == contentBrick.uiType) {
            component.setShowShield(true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (flox == null) {
            floxRenderizable.getFloxId()
                ?.let { floxId ->
                    activity?.let { activity ->
                        flox = floxInstanceProvider.getFlox(floxId, activity, savedInstanceState)
                    }
                }
        }
        val activity = activity
        // Only an AbstractActivity exposes getComponent here; other activities, or one without a
        // CollaboratorComponent, skip the shield check.
        if (activity is AbstractActivity) {
            activity.getComponent(CollaboratorComponent::class.java)?.
                apply {
                    val contentBrick = containerService.resolveBrickById(flox, floxRenderizable.getBrickId())
                    applyCollaboratorShield(contentBrick, this@apply)
                }
        }
    }

    companion object
}
