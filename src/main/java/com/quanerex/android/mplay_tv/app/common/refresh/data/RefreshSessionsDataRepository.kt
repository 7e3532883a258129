/*
 * Exposes the session-refresh network call as a Flow that the use case collects.
 */
package com.quanerex.android.mplay_tv.app.common.refresh.data

import app.session3.RefreshSessionsBody
import com.quanerex.android.mplay_tv.app.common.refresh.data.remote.model.RefreshSessionsResponse
import coroutines.SuspendingHandler
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal class RefreshSessionsDataRepository(
    private val remote: SuspendingHandler,
) {

    fun getApiRefreshSessions(
        body: RefreshSessionsBody
    ): Flow<RefreshSessionsResponse> = flow {
        // The flow is cold, so each collection sends one request and emits one response, and any
        // handler exception reaches the collector.
        emit(remote.handle(body))
    }
}
