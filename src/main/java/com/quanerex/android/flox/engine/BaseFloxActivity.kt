/*
 * Provides the shared lifecycle for Flox activities. Its helpers resolve lazily from a module
 * registry config, and behaviour registration builds the FloxBehaviour and its event behaviours.
 * The overlay is wired once the subclass layout is set. registerBehaviours is the only place that
 * assigns floxBehaviour, so onCreate, onBackPressed and behaviourName depend on it having run
 * first.
 */
package com.quanerex.android.flox.engine

import android.os.Bundle
import app.behaviours.BehaviourRegistry
import com.quanerex.android.collaborators.CollaboratorComponent
import com.quanerex.android.commons.core.AbstractActivity
import com.quanerex.android.commons.brivilix.CrashTrackBehaviour
import com.quanerex.android.flox.engine.tracking.CrashTrackConfigurator
import com.quanerex.android.flox.flows.overlay.FlowFloxOverlayAdministrator
import com.quanerex.android.flox.utils.BehaviourFactory
import com.quanerex.android.flox.utils.BehaviourRegistrar
import com.quanerex.android.flox.utils.TrackingUtils
import module.ModuleRegistry
import snackbar.ErrorSnackbar

abstract class BaseFloxActivity : AbstractActivity() {

    /**
     * Each lazy property below resolves from this one config, and each !! throws on first access
     * if the type is not registered.
     */
    protected val diContainer = ModuleRegistry.INSTANCE.createConfig()

    protected val floxComponent: BrickHelper by lazy { diContainer.resolve(BrickHelper::class.java)!! }

    protected val trackingUtils: TrackingUtils by lazy { diContainer.resolve(TrackingUtils::class.java)!! }

    private val performerFactory: BehaviourFactory by lazy { diContainer.resolve(BehaviourFactory::class.java)!! }

    private val eventPerformer: BehaviourRegistrar by lazy { diContainer.resolve(BehaviourRegistrar::class.java)!! }

    protected lateinit var floxBehaviour: FloxBehaviour

    var presenter: ErrorSnackbar? = null

    protected val behaviourName: String
        get() = floxBehaviour.id

    /**
     * When a header brick is present, the back press is swallowed with no tracking and no default
     * navigation. Otherwise it is tracked and handled only while the activity is not destroyed.
     */
    override fun onBackPressed() {
        if (floxBehaviour.hasHeaderBrick()) {
            return
        }
        if (!isDestroyed) {
            trackingUtils.trackBack(floxBehaviour.getMode(), this)
            super.onBackPressed()
        }
    }

    override fun registerBehaviours(behaviourCollection: BehaviourRegistry) {
        super.registerBehaviours(behaviourCollection)
        floxBehaviour = performerFactory.createFloxBehaviour(
            R.id.flox_container,
            R.id.flox_secondary_container
        )
        behaviourCollection.addBehaviour(floxBehaviour)
        val eventPerformerList =
            performerFactory.createBehaviours(floxBehaviour, floxComponent, behaviourCollection)
        eventPerformer.replaceBehaviours(eventPerformerList, behaviourCollection)

        (behaviourCollection.getBehaviour(CrashTrackBehaviour::class.java) as CrashTrackBehaviour?)?.setTrackingListener(
            CrashTrackConfigurator(this)
        )

        // Nothing is done if the activity has no CollaboratorComponent.
        getComponent(CollaboratorComponent::class.java)?.setShowShield(false)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Runs first so that the layout holding the loading container is in place before the
        // placeholder and the content view are used.
        setupLayout()
        floxBehaviour.setFloxOverlayPlaceholder(R.id.ll_loading_container)
        // The overlay administrator is optional, and if it cannot be resolved, overlay changes are
        // not observed.
        diContainer.resolve(FlowFloxOverlayAdministrator::class.java)
            ?.listenOverlayChanges(floxBehaviour.getOrCreateFlox(), this, findViewById(android.R.id.content))
    }

    protected abstract fun setupLayout()
}
