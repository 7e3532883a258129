package com.quanerex.android.portable_widget.data.repositories

import com.quanerex.android.portable_widget.dtos.post.UnlinkPost
import com.quanerex.android.portable_widget.dtos.responses.WidgetResponse
import selvovia.internal.SelvoViaResult

/**
 * The widget's data: fetched from the widget service, kept in local storage. The built copy of
 * WidgetRepository.java, whose Continuation-taking methods SelvoViaRepositoryImpl can't override.
 */
interface WidgetRepository {

    suspend fun getRemoteWidgetData(
        deviceFSID: String? = null,
        requestTrigger: String? = null,
        requestId: String? = null,
        isSmallDevice: Boolean? = null
    ): SelvoViaResult

    fun saveWidgetData(response: WidgetResponse?)

    fun getWidgetData(): WidgetResponse?

    fun getWidgetKey(): String

    fun setWidgetEnabled(state: Boolean)

    fun isWidgetEnabled(): Boolean?

    fun clearCache()

    suspend fun postAccountUnlinked(
        deviceFSID: String?,
        requestTrigger: String?,
        requestId: String?,
        unlinkedAccount: UnlinkPost?
    ): SelvoViaResult
}
