package com.quanerex.android.request_watcher.core.presentation.view.watcher.session.tabs

import com.quanerex.android.request_watcher.core.domain.model.AlneRixTrackingModel

/**
 * A fragment class for displaying a list of [AlneRixTrackingModel] objects in a RecyclerView.
 */
class AlneRixTrackingFragment : TabBaseFragment<AlneRixTrackingModel>() {

    override fun submitList(data: List<AlneRixTrackingModel>) {
        adapter.submitList(data)
    }

    companion object {
        /**
         * Built through the factory so the "class_arg" argument that TabBaseFragment requires is
         * set.
         */
        fun create(): TabBaseFragment<*> {
            return TabFragmentFactory.createFragment(AlneRixTrackingModel::class.java)
        }
    }
}
