/*
 * Implements CoroutineAction: running it makes the API's activity-sessions call and passes the
 * response to unwrapResponse, discarding any result.
 */
package com.quanerex.android.mplay_tv.app.common.activities.data.remote

import app.callbacks.CoroutineAction
import app.mplay.api.MplayApi
import network.retrofit.NetworkResponseHelper

class ActivitiesSessionsRemoteImpl(
    private val api: MplayApi
): CoroutineAction {
    override suspend fun run() {
        NetworkResponseHelper.unwrapResponse(api.putActivitySessions())
    }
}
