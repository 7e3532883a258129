/*
 * Reads the "OPV" query parameter of a URI and marks the registered CollaboratorsShieldBehaviour
 * as supported only for "fend" in any letter case; any other value, a missing parameter or a null
 * URI marks it unsupported.
 */
package deeplinks

import android.net.Uri
import app.behaviours.BehaviourRegistry
import com.quanerex.android.collaborators.behaviours.CollaboratorsShieldBehaviour

class CollaboratorsShieldHelper {
    fun updateShieldBehaviour(behaviourRegistry: BehaviourRegistry?, uri: Uri?) {
        behaviourRegistry?.let {
            // A null registry, or one without this behaviour, leaves everything unchanged.
            val shieldBehaviour: CollaboratorsShieldBehaviour = behaviourRegistry.getBehaviour(
                CollaboratorsShieldBehaviour::class.java
            ) as? CollaboratorsShieldBehaviour ?: return
            when (uri?.getQueryParameter("OPV")?.lowercase() ?: "not-defined") {
                "fend" -> shieldBehaviour.setSupported(true)
                "native" -> shieldBehaviour.setSupported(false)
                else -> shieldBehaviour.setSupported(false)
            }
        }
    }

}
