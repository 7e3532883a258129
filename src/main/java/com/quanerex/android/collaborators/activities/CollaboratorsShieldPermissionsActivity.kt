/*
 * Shows the shared shield layout with content fixed to the not-enough-permissions case, so only
 * the action bar title travels through the intent. The activity sets up the same back-action
 * action bar as the blocked screen and likewise marks the collaborator component as supported.
 * Callers should build the intent with createIntent so the title extra is stored under the key
 * that onCreate reads.
 */
package com.quanerex.android.collaborators.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import app.behaviours.BehaviourRegistry
import com.quanerex.android.action.bar.ActionBarComponent
import com.quanerex.android.action.bar.normal.ActionBarBehaviour
import com.quanerex.android.collaborators.CollaboratorComponent
import com.quanerex.android.collaborators.R
import com.quanerex.android.collaborators.behaviours.models.CollaboratorsShieldDescriptionCases
import com.quanerex.android.commons.core.AbstractActivity
import com.quanerex.android.commons.core.behaviour.navigation.NavigationComponent

class CollaboratorsShieldPermissionsActivity : AbstractActivity() {

    override fun registerBehaviours(behaviourCollection: BehaviourRegistry) {
        super.registerBehaviours(behaviourCollection)

        getComponent(NavigationComponent::class.java)
        behaviourCollection.addBehaviour(
            (ActionBarBehaviour.ActionBarBuilder()
                .setAction(ActionBarComponent.Action.BACK) as ActionBarBehaviour.ActionBarBuilder)
                .build()
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.collaborators_shield)
        // Title, subtitle and image are resolved from string and drawable resources each time the
        // screen is created, not read from the intent.
        val shieldCase = CollaboratorsShieldDescriptionCases.COLLABORATOR_WITHOUT_ENOUGH_PERMISSIONS.getModel(this)

        findViewById<TextView>(R.id.shield_title).text = shieldCase.title
        findViewById<TextView>(R.id.shield_subtitle).text = shieldCase.subtitle
        findViewById<ImageView>(R.id.shield_image).setImageResource(shieldCase.image)

        getComponent(NavigationComponent::class.java)
        getComponent(CollaboratorComponent::class.java)?.setSupported(true)

        // The literal key must match the one written in createIntent below; it is also the same
        // string the blocked activity uses for its title key.
        supportActionBar?.setTitle(intent.getStringExtra("action_bar_title"))
    }

    companion object {
        /**
         * Stores only the action bar title; a null context or title is passed through unchanged.
         */
        fun createIntent(context: Context?, actionBarTitle: String?): Intent {
            val intent = Intent(context, CollaboratorsShieldPermissionsActivity::class.java)
            val data = Bundle().apply { putSerializable("action_bar_title", actionBarTitle) }
            intent.putExtras(data)
            return intent
        }
    }
}
