package com.quanerex.android.flox.flows.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.quanerex.android.flox.engine.R
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import com.quanerex.android.flox.engine.setup.FloxCommonSetup
import com.quanerex.android.flox.engine.setup.factory.FloxSharedInstancesFactory
import com.quanerex.android.flox.utils.getSetup
import com.quanerex.android.flox.utils.putSetup
import flox.FloxCreator

/**
 * Runs a flow inside [com.quanerex.android.flox.flows.activities.FlowFloxActivity]: builds the
 * flow's Flox from the common setup of its arguments, keeps it in the activity's [FloxViewModel],
 * lends its own container to the flow's screens (the in-flow performers add them to the child
 * fragment manager under the flow's container id) and dispatches the first event once.
 * Written from its callers (FlowFloxActivity, the in-flow event performers).
 */
class FloxFlowFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply { id = R.id.flow_screens_container }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val model = ViewModelProvider(requireActivity())[FloxViewModel::class.java]
        val setup = arguments.getSetup() ?: return
        val flox = model.flox ?: FloxCreator().createFlox(
            requireActivity() as androidx.appcompat.app.AppCompatActivity,
            FloxSharedInstancesFactory(),
            setup.id ?: setup.module.orEmpty(),
            arguments
        )?.also { model.flox = it } ?: return
        flox.setContextIfActivity(requireActivity())
        flox.flowFragmentContainerId = view.id
        // A recreated screen keeps its fragments, so the first event is not played again.
        if (savedInstanceState == null) {
            (arguments?.getSerializable(FIRST_EVENT_KEY) as? FloxEvent<*>)?.let { flox.dispatchEvent(it) }
        }
    }

    companion object {
        private const val FIRST_EVENT_KEY = "FIRST_EVENT"

        fun newInstance(event: FloxEvent<*>, setup: FloxCommonSetup): FloxFlowFragment =
            FloxFlowFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(FIRST_EVENT_KEY, event)
                    putSetup(setup)
                }
            }
    }
}
