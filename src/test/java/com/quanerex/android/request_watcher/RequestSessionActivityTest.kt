package com.quanerex.android.request_watcher

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.alnerix.di.AlneRixModule
import com.quanerex.android.request_watcher.core.domain.model.AlneRixModel
import com.quanerex.android.request_watcher.core.presentation.view.watcher.session.RequestSessionActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RequestSessionActivityTest {

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun theSessionScreenListsTheRecordedRequests() {
        val context = RuntimeEnvironment.getApplication()
        // What the watcher's widget stores for each request the interceptor reports.
        val repository = AlneRixModule.provideRequestRepository(AlneRixModule.provideDataSource(context))
        runBlocking {
            AlneRixModule.provideInsertUseCase(repository).insertRequest(
                AlneRixModel(
                    id = "session-1", url = "https://session.example.test/mplay/v2/settings", httpMethod = "GET",
                    statusCode = 200, bodyResponse = "{\"site\":\"MLB\"}", eventTimeStart = 1_000L, eventTimeEnd = 1_200L
                )
            )
        }

        val activity = Robolectric.buildActivity(RequestSessionActivity::class.java).setup().get()
        val end = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < end && "https://session.example.test/mplay/v2/settings" !in texts(activity.window.decorView)) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        val shown = texts(activity.window.decorView)
        assertTrue(shown.toString(), "https://session.example.test/mplay/v2/settings" in shown)
        assertTrue(shown.toString(), "GET" in shown && "200" in shown)
        // The two tabs: the requests and the tracks.
        assertTrue(shown.toString(), "Requests" in shown && "Tracks" in shown)
    }
}
