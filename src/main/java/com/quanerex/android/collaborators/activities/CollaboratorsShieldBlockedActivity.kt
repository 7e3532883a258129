/*
 * Shows a shield screen whose title, subtitle, image and action bar title all arrive as intent
 * extras. A caller builds the intent with createIntent, which packs a CollaboratorsShieldCase and
 * a title into a bundle under the companion keys, and onCreate reads them back with the same keys.
 * registerBehaviours adds an action bar with a back action before the screen is laid out. The
 * screen also marks the collaborator component as supported.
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
import com.quanerex.android.collaborators.behaviours.models.CollaboratorsShieldCase
import com.quanerex.android.commons.core.AbstractActivity
import com.quanerex.android.commons.core.behaviour.navigation.NavigationComponent

class CollaboratorsShieldBlockedActivity : AbstractActivity() {

    override fun registerBehaviours(behaviourCollection: BehaviourRegistry) {
        super.registerBehaviours(behaviourCollection)

        getComponent(NavigationComponent::class.java)
        // The cast turns the result of setAction back into an ActionBarBuilder so build() can be
        // called on it.
        behaviourCollection.addBehaviour(
            (ActionBarBehaviour.ActionBarBuilder()
                .setAction(ActionBarComponent.Action.BACK) as ActionBarBehaviour.ActionBarBuilder)
                .build()
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.collaborators_shield)

        // The title was stored with putSerializable, and getStringExtra still reads it because the
        // stored object is a String; a missing extra yields null and an empty text.
        findViewById<TextView>(R.id.shield_title).text = intent.getStringExtra(getShieldTitleKey())
        findViewById<TextView>(R.id.shield_subtitle).text = intent.getStringExtra(getShieldSubtitleKey())
        // Falls back to resource id 0 when no image extra was set, so a caller that skips
        // createIntent gets no shield image.
        findViewById<ImageView>(R.id.shield_image).setImageResource(intent.getIntExtra(getShieldImageKey(), 0))

        getComponent(NavigationComponent::class.java)
        // The safe call means nothing is marked when the component is not available; on
        // CollaboratorDynamicShieldComponent this sets its operator flag to true.
        getComponent(CollaboratorComponent::class.java)?.setSupported(true)
        supportActionBar?.setTitle(intent.getStringExtra(getActionBarTitleKey()))
    }

    /**
     * createIntent and onCreate must use these same keys, or onCreate will find no values and show
     * blanks.
     */
    companion object {
        private const val actionBarTitleKey = "action_bar_title"
        private const val shieldTitleKey = "shield_title"
        private const val shieldSubtitleKey = "shield_subtitle"
        private const val shieldImageKey = "shield_image"
        fun getActionBarTitleKey(): String {
            return actionBarTitleKey
        }
        fun getShieldTitleKey(): String {
            return shieldTitleKey
        }
        fun getShieldSubtitleKey(): String {
            return shieldSubtitleKey
        }
        fun getShieldImageKey(): String {
            return shieldImageKey
        }


        /**
         * A null context is passed straight to the Intent constructor. The result carries four
         * extras, and a null actionBarTitle is stored as a null value under its key.
         */
        fun createIntent(
            context: Context?,
            actionBarTitle: String?,
            shieldCase: CollaboratorsShieldCase
        ): Intent {
            val intent = Intent(context, CollaboratorsShieldBlockedActivity::class.java)
            val data = Bundle().apply {
                putSerializable(getActionBarTitleKey(), actionBarTitle)
                putSerializable(getShieldTitleKey(), shieldCase.title)
                putSerializable(getShieldSubtitleKey(), shieldCase.subtitle)
                putSerializable(getShieldImageKey(), shieldCase.image)
            }
            intent.putExtras(data)
            return intent
        }
    }
}
