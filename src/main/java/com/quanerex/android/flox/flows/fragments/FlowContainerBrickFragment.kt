package com.quanerex.android.flox.flows.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/**
 * One screen of a flow: shows the view of the flow's brick with the given id, built by the
 * flow's Flox (kept in the activity's [FloxViewModel] by [FloxFlowFragment]). Written from its
 * callers (RenderInFlowEventPerformer, PresentInFlowEventPerformer).
 */
class FlowContainerBrickFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val screen = FrameLayout(inflater.context)
        val flox = ViewModelProvider(requireActivity())[FloxViewModel::class.java].flox
        val brick = arguments?.getString(BRICK_ID_KEY)?.let { flox?.getBrick(it) }
        if (flox != null && brick != null) {
            flox.buildBrickView(brick)?.let { screen.addView(it) }
        }
        return screen
    }

    companion object {
        private const val BRICK_ID_KEY = "BRICK_ID"

        fun newInstance(brickId: String): FlowContainerBrickFragment =
            FlowContainerBrickFragment().apply {
                arguments = Bundle().apply { putString(BRICK_ID_KEY, brickId) }
            }
    }
}
