/*
 * Hosts Flox under a MeliToolbar styled from the header data of the current container brick. The
 * toolbar is built in onCreate. Between onStart and onStop it is rebuilt whenever the Flox
 * behaviour reloads its own brick. The navigation and toolbar behaviours are added at registration
 * and are removed when the header's navigation behaviour is not NAVIGATION.
 */
package com.quanerex.android.flox.engine

import android.os.Bundle
import androidx.core.view.isGone
import app.behaviours.BehaviourRegistry
import com.quanerex.android.commons.navigation.NavigationBehaviour
import com.quanerex.android.flox.engine.flox_models.FloxBrick
import com.quanerex.android.flox.engine.flox_models.HeaderBrickData
import com.quanerex.android.flox.engine.flox_models.NavigationBehavior
import com.quanerex.android.flox.engine.flox_models.StandardHeader
import com.quanerex.android.flox.utils.ext.melitoolbar.applyBackground
import com.quanerex.android.flox.utils.ext.melitoolbar.applyElevation
import com.quanerex.android.flox.utils.ext.melitoolbar.applyTitle
import com.quanerex.android.flox.utils.ext.melitoolbar.setHeaderActions
import com.quanerex.android.flox.utils.ext.melitoolbar.configureNavigation
import com.quanerex.android.uicomponents.toolbar.MeliToolbar
import com.quanerex.android.uicomponents.toolbar.behaviour.ToolbarBehaviour

class MeliToolbarFloxActivity : BaseFloxActivity() {

    private val navigationBehaviour: NavigationBehaviour = NavigationBehaviour.createDefault()

    private val toolbarBehaviour = ToolbarBehaviour()

    private var toolbar: MeliToolbar? = null

    /**
     * Stored once so that the same function instance goes to both addReloadListener and
     * removeReloadListener. Reloads of any other brick are ignored.
     */
    private val reloadListener: (FloxBrick<*>) -> Unit = {
        if (it.id == floxBehaviour.brickId) {
            setupMeliToolbar()
        }
    }

    override fun registerBehaviours(behaviourCollection: BehaviourRegistry) {
        super.registerBehaviours(behaviourCollection)
        behaviourCollection.addBehaviour(navigationBehaviour)
        behaviourCollection.addBehaviour(toolbarBehaviour)
    }

    override fun setupLayout() {
        setContentView(R.layout.activity_meli_toolbar_flox)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // While this is null, setupMeliToolbar does nothing.
        toolbar = findViewById<MeliToolbar>(R.id.toolbar)
        setupMeliToolbar()
    }

    override fun onStart() {
        super.onStart()
        floxBehaviour.addReloadListener(reloadListener)
    }

    override fun onStop() {
        super.onStop()
        floxBehaviour.removeReloadListener(reloadListener)
    }

    private fun setupMeliToolbar() {
        val header = getStandardHeader()
        // The toolbar is hidden unless the current container brick has uiType "header", and it is
        // also hidden when there is no brick. Without a header, only the visibility changes.
        toolbar?.let { meliToolbar ->
            meliToolbar.isGone = floxBehaviour.getCurrentContainerBrick()?.uiType != "header"
            header?.let {
                meliToolbar.applyTitle(it)
                meliToolbar.applyBackground(it)
                meliToolbar.configureNavigation(it, this)
                // Header actions need a Flox to dispatch their events to, so they are skipped when
                // none is returned.
                floxBehaviour.getOrCreateFlox()?.let { flox ->
                    meliToolbar.setHeaderActions(getHeaderActions(), getTintColor(), this, flox::dispatchEvents)
                }
                meliToolbar.applyElevation(it)
                it.navigation?.let { navigation -> updateBehaviours(navigation.behavior) }
            }
        }
    }

    /**
     * Returns a new mutable copy of the actions, or an empty list when the brick, data, header or
     * actions are missing.
     */
    private fun getHeaderActions() =
        (floxBehaviour.getCurrentContainerBrick()?.data as HeaderBrickData?)
            ?.standardHeader?.actions?.toMutableList() ?: mutableListOf()

    /**
     * Any other mode drops both behaviours, and this class never adds them back.
     */
    private fun updateBehaviours(behavior: NavigationBehavior) {
        if (behavior != NavigationBehavior.NAVIGATION) {
            behaviours?.removeBehaviour(navigationBehaviour)
            behaviours?.removeBehaviour(toolbarBehaviour)
        }
    }

    /**
     * Falls back to the flox_default_tint_color resource when the header gives no tint.
     */
    private fun getTintColor(): String = (floxBehaviour.getCurrentContainerBrick()?.data as HeaderBrickData?)
        ?.standardHeader?.tintColor ?: getString(R.string.flox_default_tint_color)

    private fun getStandardHeader(): StandardHeader? = floxBehaviour.getCurrentContainerBrick()?.let {
        val data = it.data as HeaderBrickData?
        data?.standardHeader
    }

    companion object
}
