/*
 * Exposes stored requests as a flow of models, and a live stream of models pushed through the
 * DataDispatcher send and receive topics. Stored lists come from the data source, are reversed and
 * are unwrapped from entities, while saves wrap a model in an entity. The live stream creates both
 * subscribers and stores them in the nullable fields. It then subscribes them and unsubscribes the
 * same instances when collection ends.
 */
package com.quanerex.android.request_watcher.core.data.repository.request

import com.quanerex.android.data_dispatcher.core.DataDispatcher
import com.quanerex.android.request_watcher.core.data.database.AlneRixEntity
import com.quanerex.android.request_watcher.core.domain.model.AlneRixModel
import alnerix.data.AlneRixDataSource
import app.dispatcher.subscriber.EventSubscriber
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.map

internal class AlneRixRequestRepositoryImpl(
    private val requestRepository: AlneRixDataSource,
    private var sendSubscriber: EventSubscriber? = null,
    private var receiveSubscriber: EventSubscriber? = null
) : AlneRixRepository {

    override suspend fun deleteAll() {
        requestRepository.clearRequests()
    }

    /**
     * Returns the same flow as getAllRequests, with no filtering.
     */
    override fun getActiveRequests(): Flow<List<AlneRixModel>> = getAllRequests()

    override fun getAllRequests(): Flow<List<AlneRixModel>> =
        requestRepository.observeRequests().map { list ->
            list.reversed().map {
                it.data
            }
        }

    // Emits every model published on the send and receive topics while the flow is collected.
    override fun getRequestFlow(): Flow<AlneRixModel> = channelFlow {
        // Both subscribers must be assigned before registerTopics runs, because registerTopics
        // skips any field that is still null.
        sendSubscriber = asSubscriber()
        receiveSubscriber = asSubscriber()
        registerTopics()
        awaitClose {
            unregisterTopics()
        }
    }

    override suspend fun saveRequest(request: AlneRixModel) {
        requestRepository.insertRequest(AlneRixEntity.fromModel(request))
    }

    fun registerTopics() {
        sendSubscriber?.let {
            DataDispatcher.subscribe("DEVELOPER_MODE_REQUEST_WATCHER_SEND_TOPIC", it)
        }
        receiveSubscriber?.let {
            DataDispatcher.subscribe("DEVELOPER_MODE_REQUEST_WATCHER_RECEIVE_TOPIC", it)
        }
    }

    fun unregisterTopics() {
        sendSubscriber?.let {
            DataDispatcher.unsubscribe("DEVELOPER_MODE_REQUEST_WATCHER_SEND_TOPIC", it)
        }
        receiveSubscriber?.let {
            DataDispatcher.unsubscribe("DEVELOPER_MODE_REQUEST_WATCHER_RECEIVE_TOPIC", it)
        }
    }
}
