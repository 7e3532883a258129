package com.quanerex.android.request_watcher.core.presentation.view.watcher.session.tabs

import com.quanerex.android.request_watcher.core.domain.model.AlneRixModel

/**
 * A fragment class for displaying a list of [AlneRixModel] objects in a RecyclerView.
 */
class AlneRixFragment : TabBaseFragment<AlneRixModel>() {
    override fun submitList(data: List<AlneRixModel>) {
        adapter.submitList(data)
    }

    companion object {
        /**
         * Built through the factory so the "class_arg" argument that TabBaseFragment requires is
         * set.
         */
        fun create(): TabBaseFragment<*> {
            return TabFragmentFactory.createFragment(AlneRixModel::class.java)
        }
    }
}
