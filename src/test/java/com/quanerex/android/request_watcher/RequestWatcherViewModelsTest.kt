/*
 * Exercises two view models made by ViewModelFactory: WidgetViewModel, whose requestCount counts
 * the requests the interceptor publishes, and SharedWatcherViewmodel, which exposes the stored
 * requests as TabViewState. Two POSTs go through a client that a terminal interceptor answers
 * locally, and both must appear with their bodies in the watcher's Loaded state. The widget's
 * count must reach at least two, and setQuery must narrow the list to the matching URL. waitFor
 * idles the main looper so LiveData updates land.
 */
package com.quanerex.android.request_watcher

import android.os.Looper
import com.quanerex.android.developer_mode.data.datasource.DeveloperModeCache
import com.quanerex.android.developer_mode.data.model.CategoryFeature
import com.quanerex.android.developer_mode.data.model.DeveloperModeRow
import com.quanerex.android.developer_mode.interceptor.AlneRixEnabledCheck
import com.quanerex.android.request_watcher.core.interceptor.AlneRixInterceptor
import com.quanerex.android.request_watcher.core.presentation.view.viewmodel.SharedWatcherViewmodel
import com.quanerex.android.request_watcher.core.presentation.view.viewmodel.ViewModelFactory
import com.quanerex.android.request_watcher.core.presentation.view.viewmodel.WidgetViewModel
import featureflag.FeatureFlagChecker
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import viewstate.TabViewState

@RunWith(RobolectricTestRunner::class)
class RequestWatcherViewModelsTest {

    /**
     * The condition is tested before each round. After 8 seconds the loop gives up without
     * throwing, leaving the next assertion to fail.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 8000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun theWatcherListsTheRequestsMadeWithTheirBodiesAndFiltersThemByUrl() {
        val context = RuntimeEnvironment.getApplication()
        listOf("Developer Mode", "Request Watcher").forEach {
            DeveloperModeCache(context).putRow(DeveloperModeRow(name = it, status = true, category = CategoryFeature.GENERIC))
        }
        // The floating widget's view model records what the interceptor publishes; the session
        // screen's view model lists the records. Both come from the module's factory.
        val factory = ViewModelFactory(context)
        val widget = factory.create(WidgetViewModel::class.java)
        val watcher = factory.create(SharedWatcherViewmodel::class.java)
        // The screen observes the state; the state flows only while observed.
        watcher.uiStateLiveData.observeForever { }
        // Idling after observeForever lets the first state be posted on the main thread before any
        // request is made.
        shadowOf(Looper.getMainLooper()).idle()

        val client = OkHttpClient.Builder()
            .addInterceptor(AlneRixInterceptor(FeatureFlagChecker(AlneRixEnabledCheck(context))))
            .addInterceptor { chain ->
                Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body("{}".toResponseBody("application/json".toMediaType())).build()
            }
            .build()
        // Both posts carry the same body, so only their URLs differ, and setQuery below tells them
        // apart by URL.
        listOf("https://watcher.example.test/mplay/search/history", "https://watcher.example.test/mplay/preferences").forEach {
            client.newCall(
                Request.Builder().url(it).post("{\"q\":\"tea\"}".toRequestBody("application/json".toMediaType())).build()
            ).execute().close()
        }

        // Other tests' requests may share the process's dispatcher: look at this test's own host only.
        fun listed() = (watcher.uiStateLiveData.value as? TabViewState.Loaded)?.models.orEmpty()
            .filter { it.url.startsWith("https://watcher.example.test/") }
        // A record is listed first and completed with its bodies once the exchange is read.
        waitFor { listed().size == 2 && listed().all { it.bodyRequest.isNotEmpty() } }
        // Because waitFor never fails by itself, these assertions are what report records or
        // bodies that did not arrive in time. A state other than Loaded makes listed() empty
        // through as? and orEmpty.
        assertEquals(2, listed().size)
        assertEquals(listOf("POST", "POST"), listed().map { it.httpMethod })
        assertEquals(listOf(true, true), listed().map { it.bodyRequest.contains("tea") })
        // requestCount is not filtered by host, so requests from other tests in the process can
        // raise it; only a lower bound is checked.
        waitFor { (widget.requestCount.value ?: 0) >= 2 }
        assertTrue(widget.requestCount.value!! >= 2)

        // The query matches only the second URL, since the first contains search/history, so
        // exactly one record must remain.
        watcher.setQuery("preferences")
        waitFor { listed().size == 1 }
        assertEquals(listOf("https://watcher.example.test/mplay/preferences"), listed().map { it.url })
    }
}
