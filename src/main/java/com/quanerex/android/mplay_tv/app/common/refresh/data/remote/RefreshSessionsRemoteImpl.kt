/*
 * Implements SuspendingHandler by calling the refresh-token API and unwrapping the result through
 * NetworkResponseHelper.
 */
package com.quanerex.android.mplay_tv.app.common.refresh.data.remote

import app.refresh.RefreshSessionApi
import app.session3.RefreshSessionsBody
import com.quanerex.android.mplay_tv.app.common.refresh.data.remote.model.RefreshSessionsResponse
import coroutines.SuspendingHandler
import network.retrofit.NetworkResponseHelper

internal class RefreshSessionsRemoteImpl(
    private val api: RefreshSessionApi,
) : SuspendingHandler {

    /**
     * Any failure raised while unwrapping leaves handle and surfaces in the repository's flow.
     */
    override suspend fun handle(
        body: RefreshSessionsBody
    ): RefreshSessionsResponse = NetworkResponseHelper.unwrapResponse(
        api.getRefreshToken(
            body = body
        )
    )
}
