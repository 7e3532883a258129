/*
 * Turns a list of sections into the flat list the detail adapter shows: each section, followed by
 * its items only while it is expanded, published through sections. originalSections must be
 * assigned before any call, and every toggle rebuilds the whole list.
 */
package com.quanerex.android.request_watcher.core.presentation.view.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.quanerex.android.request_watcher.core.presentation.adapters.detail.DetailAdapterItem
import com.quanerex.android.request_watcher.core.presentation.adapters.detail.Section
import java.util.UUID

class SectionsViewModel : ViewModel() {
    lateinit var originalSections: List<Section>
    private val sectionsData = MutableLiveData<List<DetailAdapterItem>>()
    val sections: LiveData<List<DetailAdapterItem>>
        get() = sectionsData

    /**
     * Flips the expanded state of the section with this id and rebuilds; an unknown id changes
     * nothing.
     */
    fun removeItemById(id: UUID) {
        val index = originalSections.indexOfFirst { it.id == id }
        if (index != -1) {
            originalSections[index].toggleExpanded()
            rebuildSections()
        }
    }

    fun rebuildSections() {
        val flatList = mutableListOf<DetailAdapterItem>()
        originalSections.forEach { section ->
            flatList.add(section.copy())
            if (section.isExpanded) {
                flatList.addAll(section.items)
            }
        }
        sectionsData.postValue(flatList)
    }


}
