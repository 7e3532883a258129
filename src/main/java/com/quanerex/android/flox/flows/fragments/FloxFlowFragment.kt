/*
 * Hosts a flow inside a fragment. On the first view creation it builds a Flox from the setup in
 * its arguments, keeps it in a FloxViewModel scoped to this fragment and performs the first event.
 * The Flox places its screens in a container whose id the fragment saves, so after recreation the
 * view gets the same id and the Flox kept in the ViewModel still finds it. The overlay
 * administrator, when one is registered, is attached to each new view.
 */
package com.quanerex.android.flox.flows.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.ViewIds
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import com.quanerex.android.flox.engine.setup.FloxCommonSetup
import com.quanerex.android.flox.flows.overlay.FlowFloxOverlayAdministrator
import com.quanerex.android.flox.utils.BundleSetupUtils
import com.quanerex.android.flox.utils.getSetup
import module.ModuleRegistry

/**
 * Hosts a flow: builds its Flox from the setup, keeps it in a FloxViewModel and performs the
 * first event; the flow's screens are added to this fragment's container (child manager).
 */
class FloxFlowFragment : Fragment() {

    /**
     * The ViewModel is looked up on each read; this is null until onViewCreated has stored a Flox.
     */
    val flox: Flox?
        get() = ViewModelProvider(this)[FloxViewModel::class.java].flox

    private var screensId = View.generateViewId()

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(SCREENS_ID, screensId)
    }

    /** The flow's screens, with the overlay container (loading, errors) above them. */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply {
            savedInstanceState?.let { screensId = it.getInt(SCREENS_ID, screensId) }
            // The overlay container is added second so it sits above the screens, and it starts
            // hidden.
            addView(FrameLayout(context).apply { id = screensId })
            addView(FrameLayout(context).apply { id = ViewIds.overlayContainer; visibility = View.GONE })
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val model = ViewModelProvider(this)[FloxViewModel::class.java]
        val overlays = ModuleRegistry.INSTANCE.createConfig().resolve(FlowFloxOverlayAdministrator::class.java)
        // A Flox already in the model means the fragment was recreated, so only the overlay
        // listener is reattached to the new view and the first event is not performed again.
        if (model.flox != null) {
            overlays?.listenOverlayChanges(model.flox, requireActivity(), view)
            return
        }
        // Without a setup in the arguments nothing is built, and the model stays empty.
        val setup = arguments.getSetup() ?: return
        val flox = createFlox(requireActivity() as AppCompatActivity, setup)
        // This is set before any event runs, so the Flox knows its container from the start.
        flox.flowFragmentContainerId = screensId
        model.flox = flox
        overlays?.listenOverlayChanges(flox, requireActivity(), view)
        (arguments?.getSerializable(FIRST_EVENT) as? FloxEvent<*>)?.let { flox.performEvent(it) }
    }

    private fun createFlox(activity: AppCompatActivity, setup: FloxCommonSetup): Flox {
        // A missing module becomes an empty string, and the scope is applied only when present.
        val builder = Flox.FloxBuilder(activity, setup.module.orEmpty())
        builder.id = setup.id
        builder.setBaseUrl(setup.baseUrl)
        setup.scope?.let { builder.setScope(it.value, it.type) }
        builder.setAccessToken(setup.accessToken)
        builder.setTrackModule(setup.trackModule)
        builder.setErrorCatalog(setup.errorCatalog)
        setup.supportedActivities.forEach { builder.addSupportedActivity(it.key, it.value) }
        setup.supportedFragments.forEach { builder.addSupportedFragment(it.key, it.value) }
        return builder.build()
    }

    companion object {
        private const val FIRST_EVENT = "FIRST_EVENT"
        private const val SCREENS_ID = "SCREENS_ID"

        /**
         * The event and the setup go into the arguments, which onViewCreated reads back.
         */
        fun newInstance(event: FloxEvent<*>, setup: FloxCommonSetup): FloxFlowFragment =
            FloxFlowFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(FIRST_EVENT, event)
                    BundleSetupUtils.putSetup(this, setup)
                }
            }
    }
}
