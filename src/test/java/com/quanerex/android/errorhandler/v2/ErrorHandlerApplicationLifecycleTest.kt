/*
 * Inserts one error trace, registers ErrorHandlerApplicationLifecycle over the module's batch
 * executor, then starts an activity to bring the app to the foreground. The tests poll the store
 * until the trace has gone, sent to an IntakeStub server, or until its retry count has risen
 * because nothing answered. closeStore() closes the database and clears its singleton after each
 * test, so each test opens its own.
 */
package com.quanerex.android.errorhandler.v2

import android.app.Activity
import android.app.Application
import org.robolectric.RuntimeEnvironment
import app.errorhandler.data.AppData
import app.errorhandler.module.ErrorTraceModule
import com.quanerex.android.errorhandler.v2.tracks.data.database.ErrorTraceDatabase
import com.quanerex.android.errorhandler.v2.tracks.data.database.TraceEntity
import com.quanerex.android.errorhandler.v2.tracks.data.datasource.TraceStatus
import com.quanerex.android.errorhandler.v2.tracks.dto.DeviceData
import com.quanerex.android.errorhandler.v2.tracks.dto.ErrorTraceDto
import java.net.ServerSocket
import java.net.URI
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.IntakeStub

/**
 * The error handler's stored traces go out when the app comes to the foreground: the lifecycle
 * that `ErrorHandlerConfigurator` registers (flag `is_eux_save_and_send_traces`) over the module's
 * batch executor and its Room store.
 */
@RunWith(RobolectricTestRunner::class)
class ErrorHandlerApplicationLifecycleTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, not a stored value: each use calls getInstance, so after closeStore() a new
     * database is opened.
     */
    private val dao get() = ErrorTraceDatabase.getInstance(app).errorTraceDao()

    @After
    fun closeStore() {
        // INSTANCE is reached by reflection so that the open database can be closed and the field
        // set to null, letting the next test start from a fresh instance.
        val field = ErrorTraceDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }
        (field.get(null) as ErrorTraceDatabase?)?.close()
        field.set(null, null)
    }

    @Test
    fun storedTraceIsSentOnForegroundAndLeavesTheStore() {
        // The intake listens on the very port written into the traces' URL, and use closes it when
        // the block ends.
        IntakeStub.start(URI(tracesUrl).port).use { intake ->
            storeTraceAndComeToForeground()
            // A sent trace leaves the store, so an empty store means the send has finished.
            await { stored().isEmpty() }
            val sent = intake.received("/errorux/traces")
            assertTrue(sent, sent.contains("payment_timeout") && sent.contains("rum-1"))
        }
    }

    @Test
    fun failedSendKeepsTheTraceForALaterTry() {
        // Nothing listens at the traces' address.
        storeTraceAndComeToForeground()
        // A failed send is expected to leave the single trace in the store with retryCount 1,
        // still PENDING for a later batch.
        await { stored().singleOrNull()?.retryCount == 1 }
        assertEquals(TraceStatus.PENDING, stored().single().status)
    }

    private fun storeTraceAndComeToForeground() {
        val trace = ErrorTraceDto(
            "CHK", "42", "payment_timeout", "screen", "checkout", "timeout",
            AppData("mplay", "checkout", "rum-1", emptyList()), emptyMap(), emptyList(),
            deviceData = DeviceData("robolectric", "landscape")
        )
        runBlocking { dao.insert(TraceEntity.create(trace)) }
        // The callbacks are registered before the activity is built, so its start is seen and
        // triggers the send.
        app.registerActivityLifecycleCallbacks(ErrorHandlerApplicationLifecycle(ErrorTraceModule.createBatchExecutor(app)))
        Robolectric.buildActivity(Activity::class.java).setup()
    }

    /**
     * The tests read the store through this query, expecting it to return the inserted trace when
     * given 0 and the epoch.
     */
    private fun stored(): List<TraceEntity> = runBlocking { dao.getExpiredTraces(0, Date(0)) }

    private fun await(condition: () -> Boolean) {
        // Polls every 50 ms for at most 10 seconds; check then throws an IllegalStateException
        // whose message lists what is still stored.
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out; stored: ${stored()}" }
            Thread.sleep(50)
        }
    }

    companion object {
        /** The traces' address is read once per process (the module keeps its client): one port. */
        private val tracesUrl: String by lazy {
            // With no URL set yet, a free port is found by binding a ServerSocket on port 0 and
            // closing it. The URL built on that port is written to the property. The also applies
            // only to this fallback string.
            System.getProperty("errorux.api.url")
                ?: "http://127.0.0.1:${ServerSocket(0).use { it.localPort }}/errorux/"
                    .also { System.setProperty("errorux.api.url", it) }
        }
    }
}
