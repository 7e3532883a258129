/*
 * Base for developer mode screens. On behaviour registration it adds an action bar whose current
 * action is BACK, marks a registered CollaboratorsShieldBehaviour as supported and looks up the
 * session-less component. onCreate then paints the window background. Subclasses can override the
 * shield and background hooks.
 */
package developermode.ui

import android.os.Bundle
import app.behaviours.BehaviourRegistry
import actionbar.ActionArgs
import com.quanerex.android.mplay_tv.R.color as IdResources
import compat.ColorResolver
import com.quanerex.android.action.bar.normal.ActionBarBehaviour
import com.quanerex.android.collaborators.behaviours.CollaboratorsShieldBehaviour
import com.quanerex.android.commons.core.AbstractActivity

abstract class DeveloperModeBaseActivity : AbstractActivity() {

    override fun registerBehaviours(behaviourCollection: BehaviourRegistry) {
        // Runs first so the parent's behaviours are registered before getBehaviour is queried.
        super.registerBehaviours(behaviourCollection)

        val actionBarBehaviour = (ActionBarBehaviour.ActionBarBuilder()
            .setCurrentAction(ActionArgs.fromName("BACK")) as ActionBarBehaviour.ActionBarBuilder)
            .build()

        behaviourCollection.addBehaviour(actionBarBehaviour)

        // Null when no shield is registered; the default hook then does nothing.
        val collaboratorsShield = behaviourCollection.getBehaviour(CollaboratorsShieldBehaviour::class.java) as CollaboratorsShieldBehaviour?
        applyCollaboratorsShield(collaboratorsShield)

        clearSessionLess()
    }

    open fun applyCollaboratorsShield(behaviour: CollaboratorsShieldBehaviour?) {
        behaviour?.setSupported(true)
    }

    open fun setWindowBackground(color: Int) {
        window.decorView.setBackgroundColor(color)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setWindowBackground(ColorResolver.getColor(this, IdResources.windowBackground))
    }
}
