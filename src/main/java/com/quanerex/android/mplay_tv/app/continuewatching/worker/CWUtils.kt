package com.quanerex.android.mplay_tv.app.continuewatching.worker

import android.content.Context
import app.continuewatching2.ContinueWatchingModule
import com.google.android.engage.common.datamodel.ContinuationCluster
import com.google.android.engage.service.AppEngagePublishClient
import com.google.android.engage.service.PublishContinuationClusterRequest
import com.quanerex.android.mplay_tv.app.continuewatching.mapper.ContinueWatchingMetadataMapper

/**
 * Publishes the device's continue-watching queue to the launcher (Engage's continuation cluster).
 */
object CWUtils {

    /**
     * The queue is read newest first; entries the metadata mapper rejects (other content types)
     * are left out, and an empty queue removes the cluster.
     */
    suspend fun syncContinuationWatching(context: Context) {
        val models = ContinueWatchingModule().provideFetchUseCase(context).execute().orEmpty()
        val client = AppEngagePublishClient(context)
        val mapper = ContinueWatchingMetadataMapper()
        val entities = models.mapNotNull { model -> runCatching { with(mapper) { model.toAdRequest() } }.getOrNull() }
        if (entities.isEmpty()) {
            client.deleteContinuationCluster()
            return
        }
        val cluster = ContinuationCluster.Builder().apply { entities.forEach { addEntity(it) } }.build()
        client.publishContinuationCluster(
            PublishContinuationClusterRequest.Builder().setContinuationCluster(cluster).build()
        )
    }
}
