package app.collaborators

import app.behaviours.BehaviourRegistry
import com.quanerex.android.collaborators.behaviours.CollaboratorsShieldBehaviour
import params.QueryParams

/**
 * Sets whether the Collaborators shield behaviour is supported, according to
 * the `collaborator_validation_mode` query parameter: only the `fend` mode
 * enables it; any other value keeps it disabled.
 *
 * The action is a no-op when no behaviour registry is supplied or when the
 * behaviour is not registered.
 */
internal class CollaboratorsShieldAction(
    private val queryParams: QueryParams,
    private val behaviourRegistry: BehaviourRegistry?
) : ShieldAction {

    /**
     * A null registry or an unregistered behaviour short-circuits the chain, leaving the
     * behaviour's current support unchanged.
     */
    override fun applyShieldMode() {
        (behaviourRegistry?.getBehaviour(CollaboratorsShieldBehaviour::class.java) as? CollaboratorsShieldBehaviour)
            ?.setSupported(
                // The parameter is optional: when absent the behaviour is not supported.
                queryParams.getParam("collaborator_validation_mode")?.isFendMode() ?: false
            )
    }

    /**
     * Exact, case-sensitive comparison: "FEND" or " fend" do not enable the behaviour.
     */
    fun String.isFendMode() = this == FEND_MODE

    private companion object {
        const val FEND_MODE = "fend"
    }
}
