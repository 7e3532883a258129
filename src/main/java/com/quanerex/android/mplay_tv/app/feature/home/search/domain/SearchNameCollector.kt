/*
 * Adapts a string-list collector to accept lists of search DTOs, forwarding each batch's non-null
 * queries in their original order.
 */
package com.quanerex.android.mplay_tv.app.feature.home.search.domain

import com.quanerex.android.mplay_tv.app.feature.home.search.data.remote.model.SearchedDTO
import kotlinx.coroutines.flow.FlowCollector

class searchNameCollector(val collector:FlowCollector<List<String>>):FlowCollector<List<SearchedDTO>>{

    override suspend fun emit(value: List<SearchedDTO>) {

        val list = mutableListOf<String>()
        with(list){
            value.forEach {
                // Null queries are skipped, so an empty or all-null batch still emits an empty
                // list.
                it.query?.let {
                    add(it)
                }
            }
        }
        collector.emit(list)
    }

}
