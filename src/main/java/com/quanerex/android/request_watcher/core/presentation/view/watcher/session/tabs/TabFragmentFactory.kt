package com.quanerex.android.request_watcher.core.presentation.view.watcher.session.tabs

import android.os.Bundle
import com.quanerex.android.request_watcher.core.domain.model.AlneRixModel
import com.quanerex.android.request_watcher.core.domain.model.AlneRixTrackingModel

/**
 * Factory to create instances of tab fragments.
 *
 * This class provides a way to create instances of tab fragments.
 */
object TabFragmentFactory {
    /**
     * Creates an instance of a tab fragment based on the provided [clazz].
     *
     * @param clazz The class of the [AlneRixBaseModel] subclass that the RecyclerView's adapter will contain.
     * @return A new instance of the corresponding tab fragment.
     * @throws IllegalStateException If the provided [clazz] is not supported.
     */
    fun createFragment(clazz: Class<*>): TabBaseFragment<*> {
        // Each model class maps to exactly one fragment subclass; the same class is stored in the
        // arguments, which keeps the unchecked cast in renderViewState consistent.
        val fragment = when (clazz) {
            AlneRixModel::class.java -> AlneRixFragment()

            AlneRixTrackingModel::class.java -> AlneRixTrackingFragment()

            else -> throw IllegalStateException("Unsupported class type")
        }

        // Stored as an argument rather than a field so the class survives when the system
        // recreates the fragment; the key must match the one read in TabBaseFragment.onCreate.
        val bundle = Bundle().apply {
            putSerializable("class_arg", clazz)
        }

        return fragment.apply {
            arguments = bundle
        }
    }
}
