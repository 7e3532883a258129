package com.quanerex.android.flox.flows.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment

/**
 * One screen of a flow: shows the brick with the given id of the flow's Flox (held by the parent
 * FloxFlowFragment).
 */
class FlowContainerBrickFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = FrameLayout(inflater.context)
        val flox = (parentFragment as? FloxFlowFragment)?.flox ?: return root
        val brick = flox.getBrick(requireArguments().getString(BRICK_ID)) ?: return root
        // buildBrickView binds the brick to the view it builds.
        flox.buildBrickView(brick)?.let { view -> root.addView(view) }
        return root
    }

    companion object {
        private const val BRICK_ID = "BRICK_ID"

        fun newInstance(brickId: String): FlowContainerBrickFragment =
            FlowContainerBrickFragment().apply { arguments = Bundle().apply { putString(BRICK_ID, brickId) } }
    }
}
