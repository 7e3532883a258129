/*
 * Runs SSAIBeaconHandler against a local HTTP server that serves one avail's tracking JSON and
 * records every beacon hit. The tracking info is fetched through a Retrofit-backed RemoteGateway,
 * then updateCurrentAd and fireDueTimeBeacons are called at chosen playhead times while a listener
 * logs break and avail events. Beacon pings run as coroutines in a scope the test owns, so each
 * test joins that scope's children before checking the recorded paths.
 */
package com.quanerex.android.mplay_tv.app.player.ads.ssai

import app.ads5.AdBreakListener
import app.remote.RemoteGateway
import app.tracking.api.TrackingService
import com.quanerex.android.mplay_tv.app.player.ads.ssai.beacon.SSAIBeaconHandler
import com.quanerex.android.mplay_tv.app.player.ads.ssai.data.remote.SSAITrackerRemoteImpl
import com.quanerex.android.mplay_tv.app.player.ads.ssai.data.remote.model.Avail
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * MediaTailor's client-side tracking: the tracking info is read from the tracking URL, the ad under
 * the playhead opens and closes its break, and each timed beacon is pinged once.
 */
@RunWith(RobolectricTestRunner::class)
class SSAIBeaconHandlerTest {

    /**
     * Synchronized because the server's handler threads append to it while the test thread reads
     * it.
     */
    private val pinged = Collections.synchronizedList(mutableListOf<String>())
    private lateinit var server: HttpServer
    private lateinit var base: String

    private val trackingJson = """
        {"avails":[{"availId":"av-1","startTimeInSeconds":10.0,"durationInSeconds":15.0,
          "ads":[{"adId":"ad-1","startTimeInSeconds":10.0,"durationInSeconds":15.0,"duration":"00:00:15",
            "trackingEvents":[
              {"eventType":"start","startTimeInSeconds":10.0,"beaconUrls":["BASE/beacon/start"]},
              {"eventType":"complete","startTimeInSeconds":25.0,"beaconUrls":["BASE/beacon/complete"]}]}]}]}
    """

    @Before
    fun startServer() {
        // Port 0 lets the system pick a free port, which is then read back into base.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        base = "http://127.0.0.1:${server.address.port}"
        server.createContext("/") { exchange ->
            val path = exchange.requestURI.path
            // BASE is replaced with the live server address so the beacon URLs in the JSON point
            // back to this server.
            val body = if (path == "/tracking") trackingJson.replace("BASE", base).toByteArray() else ByteArray(0)
            if (path.startsWith("/beacon/")) pinged += path
            // A length of -1 tells HttpServer the response has no body, as for beacons.
            exchange.sendResponseHeaders(200, if (body.isEmpty()) -1 else body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
    }

    @After
    fun stopServer() = server.stop(0)

    private fun gateway(): RemoteGateway {
        // Retrofit requires the base URL to end in a slash.
        val api = Retrofit.Builder().baseUrl("$base/")
            .addConverterFactory(GsonConverterFactory.create())
            .build().create(TrackingService::class.java)
        return RemoteGateway(SSAITrackerRemoteImpl(api))
    }

    /**
     * Logs listener calls as strings in the order they arrive.
     */
    private class Breaks : AdBreakListener {
        val events = mutableListOf<String>()
        override fun onAvailStart(avail: Avail) { events += "availStart:${avail.availID}" }
        override fun onAvailEnd(avail: Avail) { events += "availEnd:${avail.availID}" }
        override fun onBreakStart() { events += "breakStart" }
        override fun onBreakEnd() { events += "breakEnd" }
    }

    @Test
    fun theAdUnderThePlayheadOpensItsBreakAndPingsItsStartBeaconOnce() = runBlocking {
        val gateway = gateway()
        val info = gateway.request("$base/tracking")
        val scope = CoroutineScope(Job())
        val breaks = Breaks()
        val handler = SSAIBeaconHandler(gateway, scope, breaks)

        // 5.0 is before the ad's start at 10.0, so no ad is current.
        assertEquals(null, handler.updateCurrentAd(info, 5.0))
        assertEquals("ad-1", handler.updateCurrentAd(info, 10.2)?.adID)
        // Both times are past the start beacon's 10.0, and the complete beacon at 25.0 is not yet
        // due; the start beacon must still be pinged only once.
        handler.fireDueTimeBeacons(10.2)
        handler.fireDueTimeBeacons(10.4)
        // 26.0 is past the ad's end at 10 + 15 = 25, which closes the break.
        handler.updateCurrentAd(info, 26.0)
        // Waits for the launched ping coroutines so that pinged is complete.
        scope.coroutineContext[Job]!!.children.toList().joinAll()

        // Pins the exact order of listener events across all three updates.
        assertEquals(listOf("availEnd:av-1", "breakStart", "breakEnd", "availStart:av-1"), breaks.events)
        assertEquals(listOf("/beacon/start"), pinged.toList())
    }

    @Test
    fun aCompletedAdSendsNoCompleteBeacon() = runBlocking {
        val gateway = gateway()
        val info = gateway.request("$base/tracking")
        val scope = CoroutineScope(Job())
        val handler = SSAIBeaconHandler(gateway, scope, Breaks())

        handler.updateCurrentAd(info, 24.8)
        // With the ad marked completed, no beacon is pinged at 24.8, not even the start beacon
        // whose time of 10.0 has already passed.
        handler.setCompleted(true)
        handler.fireDueTimeBeacons(24.8)
        scope.coroutineContext[Job]!!.children.toList().joinAll()

        assertEquals(emptyList<String>(), pinged.toList())
    }
}
