/*
 * Sends payloads through the client and reports the outcome as a RequestResult instead of
 * throwing.
 */
package com.quanerex.android.app_monitoring.setup.infra.data.remote.repository

import api.ApiClient
import payload.PayloadSender
import com.quanerex.android.app_monitoring.setup.infra.data.remote.result.ResultStatus
import result.RequestResult

class FrontendRepository(private val client: ApiClient) {

    /**
     * Any Throwable, including a failed cast of the sender, becomes a FAILURE result carrying the
     * exception.
     */
    suspend fun sendNorlaVoPayloadList(payloadList: List<Any>) =
        try {
            (client.getPayloadSender() as PayloadSender).send(payloadList)
            RequestResult(ResultStatus.SUCCESS)
        } catch (e: Throwable) {
            RequestResult(ResultStatus.FAILURE, e)
        }
}
