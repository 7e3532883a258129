/*
 * Reads content data through a VCPDataRepository built over a Retrofit ContentApi, which points at
 * a TvApiStub server started and closed around each test. Each repository call returns a flow, and
 * each test takes only its first emission inside runBlocking. A failed request therefore surfaces
 * as an exception thrown from first rather than as a value.
 */
package com.quanerex.android.mplay_tv.app.feature.vcp

import app.listeners.ListenerRegistry
import app.listeners.LogEvent
import app.monitoring6.LogReporter
import app.network3.RetrofitBuilder
import app.vcp.remote.ContentApi
import com.quanerex.android.mplay_tv.app.feature.vcp.data.VCPDataRepository
import com.quanerex.android.mplay_tv.app.feature.vcp.data.monitoring.DataMonitoring
import com.quanerex.android.mplay_tv.app.feature.vcp.data.remote.VCPRemoteImpl
import com.quanerex.android.mplay_tv.app.network.exception.NetworkException
import com.quanerex.android.mplay_tv.app.utils.userPreference.UserPreference
import device.DeviceInfo
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.TvApiStub

/**
 * The content detail's data as the VCP reads it from the TV API (its stand-in): a show's seasons,
 * a season's episodes, its related contents and a live channel's schedule; an unknown content id
 * ends in the code's network error.
 */
@RunWith(RobolectricTestRunner::class)
class VcpContentDataTest {
    private lateinit var stub: TvApiStub
    private lateinit var repository: VCPDataRepository

    @Before
    fun setUp() {
        stub = TvApiStub.start()
        val api = RetrofitBuilder.newBuilder(stub.baseUrl()).withDeviceInfo(DeviceInfo.current()).create(ContentApi::class.java)
        val logs = object : ListenerRegistry {
            override fun addListener(listener: LogEvent) {}
        }
        repository = VCPDataRepository(VCPRemoteImpl(api, DataMonitoring(LogReporter(logs), UserPreference())))
    }

    @After
    fun tearDown() = stub.close()

    @Test
    fun showDetailHasItsSeasonsEpisodesAndRelatedContents() = runBlocking {
        val show = repository.getContentDetail("mla-trending-2", "progress").first()
        assertEquals("Tendencias 2", show.content?.name)
        assertEquals(listOf("mla-trending-2-s1", "mla-trending-2-s2"), show.content?.seasons?.map { it.id })
        // Episode counts line up with the seasons by position: the first season has 3, the second
        // 2.
        assertEquals(listOf(3, 2), show.content?.seasons?.map { it.episodesCount })
        assertEquals(false, show.progress?.hasStatedPlayback)

        // A season is read with the same call as a show, by its own id, and its content carries
        // that season's episodes in order.
        val season = repository.getContentDetail("mla-trending-2-s2", "progress").first()
        assertEquals(listOf("Otra vez", "El final"), season.content?.episodes?.map { it.name })

        // Related contents are compared in order, and the shown content itself is not among them.
        val related = repository.getRelatedContent("mla-trending-2", null).first()
        assertEquals(listOf("mla-trending-4", "mla-movies-1", "mla-movies-2"), related.map { it.id })

        // Only the first programme and continuity are checked. zipWithNext pairs neighbours, so
        // any gap or overlap between one end and the next start fails; an empty schedule would
        // throw at first().
        val schedule = repository.getChannelEPG("mla-live-1", 1765670400L).first()
        assertEquals("Noticias de la mañana", schedule.first().name)
        assertTrue(schedule.zipWithNext().all { (a, b) -> a.endTime == b.startTime })
    }

    @Test
    fun unknownContentIdEndsInNetworkError() = runBlocking {
        try {
            repository.getContentDetail("no-such-content", "progress").first()
            fail("expected a network error")
        } catch (e: NetworkException.NetworkErrorException) {
            assertEquals(404, e.code)
        }
    }
}
