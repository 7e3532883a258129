/*
 * Sends a POST through an OkHttp client whose first interceptor is AlneRixInterceptor and whose
 * second answers 200 itself, so no socket is opened. Two developer mode rows switch the watcher
 * on. A collector started before the call takes the first two items the observe use case emits,
 * and each item is inserted into the watcher database the way the view model would. The stored
 * requests are then read back and filtered to this URL, and exactly one POST carrying the request
 * body is expected.
 */
package com.quanerex.android.request_watcher

import org.robolectric.RuntimeEnvironment
import alnerix.data.AlneRixRepositoryImpl
import com.quanerex.android.request_watcher.core.data.database.WatcherDatabase
import com.quanerex.android.request_watcher.core.data.repository.request.AlneRixRequestRepositoryImpl
import com.quanerex.android.request_watcher.core.domain.usecase.db.AlneRixGetUseCase
import com.quanerex.android.request_watcher.core.domain.usecase.db.AlneRixInsertUseCase
import com.quanerex.android.request_watcher.core.domain.usecase.request.AlneRixConvertRequestToTrackingUseCase
import com.quanerex.android.request_watcher.core.domain.usecase.request.AlneRixObserveUseCase
import com.quanerex.android.request_watcher.core.interceptor.AlneRixInterceptor
import featureflag.FeatureFlagChecker
import com.quanerex.android.developer_mode.data.datasource.DeveloperModeCache
import com.quanerex.android.developer_mode.data.model.CategoryFeature
import com.quanerex.android.developer_mode.data.model.DeveloperModeRow
import com.quanerex.android.developer_mode.interceptor.AlneRixEnabledCheck
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.async
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RequestWatcherTest {

    @Test
    fun requestMadeThroughTheInterceptorIsListedWithItsBody() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        // The watcher records only while "Request Watcher" is on in developer mode.
        listOf("Developer Mode", "Request Watcher").forEach {
            // Both rows are stored with status true for the same context from which the
            // interceptor's AlneRixEnabledCheck is built below.
            DeveloperModeCache(context).putRow(DeveloperModeRow(name = it, status = true, category = CategoryFeature.GENERIC))
        }
        val database = WatcherDatabase.getDatabase(context)
        // The insert and get use cases share this repository, so what is inserted below is what
        // getRequests reads.
        val repository = AlneRixRequestRepositoryImpl(AlneRixRepositoryImpl(database.alneRixDao()))
        val insert = AlneRixInsertUseCase(repository)
        // What the watcher's view model does: every published request is stored.
        // Unconfined and undispatched: the topics are subscribed before async returns.
        val recorded = async(start = CoroutineStart.UNDISPATCHED) {
            // The single call is expected to publish two items. take(2) ends the flow after them
            // so toList can return; if fewer arrive, the await below times out.
            AlneRixObserveUseCase(repository, Dispatchers.Unconfined).execute(Unit).take(2).toList()
        }
        // The second interceptor never calls proceed, so it ends the chain with a fixed 200 JSON
        // response. The watcher interceptor, placed before it, sees both the request and that
        // response.
        val client = OkHttpClient.Builder()
            .addInterceptor(AlneRixInterceptor(FeatureFlagChecker(AlneRixEnabledCheck(context))))
            .addInterceptor { chain ->
                Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body("{\"ok\":true}".toResponseBody("application/json".toMediaType())).build()
            }
            .build()
        // execute runs the call on this thread, and close releases the response.
        client.newCall(
            Request.Builder().url("https://example.test/items")
                .post("{\"name\":\"tea\"}".toRequestBody("application/json".toMediaType())).build()
        ).execute().close()

        // withTimeout caps the wait at 5 seconds and throws if the two items never arrive. The
        // items are inserted in the order they came, and the check below expects them to end as a
        // single row for the URL.
        withTimeout(5000) { recorded.await() }.forEach { insert.insertRequest(it) }

        // The watcher's database lives as long as the process: requests of earlier tests may be listed too.
        val listed = AlneRixGetUseCase(repository, AlneRixConvertRequestToTrackingUseCase()).getRequests().first()
            .filter { it.url == "https://example.test/items" }
        assertEquals(1, listed.size)
        assertEquals("https://example.test/items", listed[0].url)
        assertEquals("POST", listed[0].httpMethod)
        // The request body is the posted JSON, so it must contain the word from its name field.
        assertTrue(listed[0].bodyRequest.contains("tea"))
    }
}
