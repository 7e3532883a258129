/*
 * Sends a batch of stored session replay events to the frontend repository and turns the result
 * into an UploadStatus. Each event's bytes are decoded to text and parsed with Gson, and the whole
 * list goes out in one repository call.
 */
package com.quanerex.android.app_monitoring.setup.features.sdkActivator.mercadoLibre.norlaVo

import com.google.gson.Gson
import com.quanerex.android.app_monitoring.norlavo.core.internal.data.upload.UploadStatus
import com.quanerex.android.app_monitoring.norlavo.core.internal.data.upload.Uploader
import com.quanerex.android.app_monitoring.norlavo.core.internal.persistence.BatchStorage
import com.quanerex.android.app_monitoring.setup.infra.data.remote.repository.FrontendRepository
import com.quanerex.android.app_monitoring.setup.infra.data.remote.result.ResultStatus
import errortracking.Logger2
import frontend.Frontend
import frontend.FrontendPayload
import sessioncontext.SessionContext
import storage.RawBatchEvent
import java.net.HttpURLConnection
import kotlinx.coroutines.runBlocking

/** Uploads session replay batches to the frontend repository. */
class AMDataUploader(
    private val repository: FrontendRepository,
    private val errorTrackingService: Logger2,
) : Uploader {

    override fun upload(
        context: SessionContext,
        batch: List<RawBatchEvent>,
        batchMetadata: ByteArray?,
        batchStorage: BatchStorage?,
    ): UploadStatus {

        // runBlocking holds the calling thread until the block ends, so the repository result can
        // be returned directly from this synchronous method.
        return runBlocking {
            // Parse all payloads into a list
            val payloadList = batch.map { parseFrontend(it.data.decodeToString()) }

            // map yields one payload per event, so this is empty only for an empty batch; it fails
            // with 400 without calling the repository.
            if (payloadList.isEmpty()) {
                val exception = Throwable("The payload list is empty().")
                return@runBlocking UploadStatus.Failure(
                    throwable = exception,
                    code = HttpURLConnection.HTTP_BAD_REQUEST
                )
            }

            val response = repository.sendNorlaVoPayloadList(payloadList)
            // Any status but SUCCESS counts as failure; response.data is then treated as the
            // Throwable, recorded with no attributes and returned without a code.
            if (response.status == ResultStatus.SUCCESS) {
                UploadStatus.Success(code = HttpURLConnection.HTTP_OK)
            } else {
                val errorMessage = response.data as Throwable
                errorTrackingService.recordError(errorMessage, emptyMap())
                UploadStatus.Failure(throwable = errorMessage)
            }
        }
    }

    /**
     * A new Gson instance is created for each event; the JSON is read as FrontendPayload and
     * returned as Frontend.
     */
    private fun parseFrontend(data: String): Frontend {
        val gson = Gson()
        return gson.fromJson(
            data,
            FrontendPayload::class.java
        ) as Frontend
    }
}
