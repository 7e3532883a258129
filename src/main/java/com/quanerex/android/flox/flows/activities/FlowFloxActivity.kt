/*
 * Hosts a flow in a single fragment container. The first event and the setup are read from the
 * launch intent's extras after creation, and the activity finishes if either is missing. The flow
 * fragment is added only on a fresh start, because after recreation the fragment manager restores
 * it. Close requests from the flow also finish the activity.
 */
package com.quanerex.android.flox.flows.activities

import android.os.Bundle
import com.quanerex.android.commons.core.AbstractActivity
import com.quanerex.android.flox.engine.R
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import com.quanerex.android.flox.flows.fragments.FloxFlowFragment
import com.quanerex.android.flox.utils.getSetup

class FlowFloxActivity : AbstractActivity(), FlowCallbacks.FlowCloseListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_flox_flow)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        val event = getFirstEvent(intent.extras) ?: run {
            finish()
            return
        }
        val setup = intent.extras.getSetup() ?: run {
            finish()
            return
        }

        if (savedInstanceState != null) return
        val flowFragment = FloxFlowFragment.newInstance(event, setup)

        this.supportFragmentManager.beginTransaction()
            .add(R.id.flow_fragment_container, flowFragment)
            .commit()
    }

    /**
     * Null when the extra is absent or is not a FloxEvent.
     */
    private fun getFirstEvent(bundle: Bundle?): FloxEvent<*>? =
        bundle?.getSerializable("FIRST_EVENT") as? FloxEvent<*>

    override fun onFinishRequested() {
        finish()
    }
}
