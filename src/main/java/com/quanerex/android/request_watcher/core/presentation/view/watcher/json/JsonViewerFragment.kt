/*
 * Shows one JSON text, passed in through the fragment arguments, in a JSON view under a toolbar.
 * newInstance stores the text under "json". onViewCreated reads it back, loads it into the view,
 * inflates the copy menu and wires each exit (system back, navigation icon, home item) to pop this
 * fragment off the parent back stack. The copy action reads the text back from the view and hands
 * it to the clipboard helper with a label.
 */
package com.quanerex.android.request_watcher.core.presentation.view.watcher.json

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import com.quanerex.android.request_watcher.core.util.copyToClipboard
import com.quanerex.android.request_watcher.core.util.setNavigationIconClickListener
import databinding.JsonViewerBinding
import app.watcher.logDebug
import com.quanerex.android.mplay_tv.R

internal class JsonViewerFragment: Fragment() {

    /**
     * Set only between onCreateView and onDestroyView, so binding throws if it is used while the
     * view does not exist.
     */
    private var _binding: JsonViewerBinding ? = null
    private val binding get() = _binding!!

    companion object {
        fun newInstance(json: String): JsonViewerFragment {
            val fragment = JsonViewerFragment()
            // The fragment manager keeps the arguments, so the JSON is still there when the
            // fragment is recreated.
            fragment.arguments = Bundle().apply {
                putString("json", json)
            }
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = JsonViewerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)
        val json = arguments?.getString("json")
        // Errors from loading the JSON view are only logged, so the toolbar and the exits below
        // are still set up.
        runCatching {
            binding.jsonView.setJson(json.toString())
        }.onFailure { logDebug("Error setting json", it) }

        binding.appbarLayout.sessionToolbar.inflateMenu(R.menu.json_viewer_menu)
        // The callback is bound to the view's lifecycle, so it is removed when the view is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    parentFragmentManager.popBackStack()
                }
            }
        )

        binding.appbarLayout.sessionToolbar.setNavigationIconClickListener { parentFragmentManager.popBackStack() }

        binding.appbarLayout.sessionToolbar.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.action_copy -> {
                    copyJson()
                    true
                }
                android.R.id.home -> {
                    parentFragmentManager.popBackStack()
                    true
                }

                else -> false
            }
        }

    }

    fun copyJson() {
        requireContext().copyToClipboard(
            getString(R.string.request_watcher_toast_copy_body_label), binding.jsonView.getJson()
        )
    }
}
