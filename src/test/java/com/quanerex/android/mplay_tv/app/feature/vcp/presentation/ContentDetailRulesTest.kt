/*
 * Builds a ContentDetailFactory by hand from the application context, a text formatter, a
 * restriction resolver and a button provider. It then feeds the factory responses that a
 * VCPDataRepository fetches from a TvApiStub server started for each test. Each test asks the
 * factory for a mapper for one response and passes that same response to every mapper call. The
 * checks cover the title, type, summary line, seasons, progress label and the order of the
 * buttons.
 */
package com.quanerex.android.mplay_tv.app.feature.vcp.presentation

import org.robolectric.RuntimeEnvironment
import android.content.Context
import app.content.mapping.ContentTypeResolver
import app.detail2.ContentDetailFactory
import app.format.ContentTextFormatter
import app.format.TimeFormatter
import app.listeners.ListenerRegistry
import app.listeners.LogEvent
import app.live.epg.EpgUtils
import app.monitoring6.LogReporter
import app.network3.RetrofitBuilder
import app.restrictions.RestrictedInformationResolver
import app.vcp.remote.ContentApi
import auth2.TokenStorage
import com.quanerex.android.mplay_tv.app.feature.vcp.data.VCPDataRepository
import com.quanerex.android.mplay_tv.app.feature.vcp.data.monitoring.DataMonitoring
import com.quanerex.android.mplay_tv.app.feature.vcp.data.remote.VCPRemoteImpl
import com.quanerex.android.mplay_tv.app.feature.vcp.ui.provider.buttons.ButtonTypes
import com.quanerex.android.mplay_tv.app.utils.types.ContentTypes
import com.quanerex.android.mplay_tv.app.utils.userPreference.UserPreference
import device.DeviceInfo
import java.lang.ref.WeakReference
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.TvApiStub
import ui.actions.ContentButtonsProvider

/**
 * The detail's texts and buttons as the VCP's mappers build them from the TV API's (stand-in's)
 * answer: a show's title, detail line, seasons and buttons, and a restricted content's buttons
 * for a guest.
 */
@RunWith(RobolectricTestRunner::class)
class ContentDetailRulesTest {
    private lateinit var stub: TvApiStub
    private lateinit var repository: VCPDataRepository
    private lateinit var factory: ContentDetailFactory

    @Before
    fun setUp() {
        stub = TvApiStub.start()
        val api = RetrofitBuilder.newBuilder(stub.baseUrl()).withDeviceInfo(DeviceInfo.current()).create(ContentApi::class.java)
        val logs = object : ListenerRegistry {
            override fun addListener(listener: LogEvent) {}
        }
        repository = VCPDataRepository(VCPRemoteImpl(api, DataMonitoring(LogReporter(logs), UserPreference())))
        val context = RuntimeEnvironment.getApplication() as Context
        // Every collaborator is created here directly, so what the mapper returns depends only on
        // these arguments and the response.
        factory = ContentDetailFactory(
            context,
            ContentTextFormatter(WeakReference(context), ContentTypeResolver(), TimeFormatter(context)),
            RestrictedInformationResolver(TokenStorage(null)),
            ContentButtonsProvider(context, EpgUtils(), false, null),
        )
    }

    @After
    fun tearDown() = stub.close()

    @Test
    fun showDetailGivesTitleDetailLineSeasonsAndPlayButtons() = runBlocking {
        val response = repository.getContentDetail("mla-trending-2", "highlights,progress,restricted_by").first()
        // The second argument to create is null in both tests.
        val mapper = factory.create(response, null)

        assertEquals("Tendencias 2", mapper.getOriginalTitle(response))
        assertEquals(ContentTypes.SHOW, mapper.getContentType(response))
        // The summary joins genres, year and season count with a vertical bar, here drama,
        // suspenso, then 2022, then 2 temporadas.
        assertEquals("drama, suspenso | 2022 | 2 temporadas", mapper.getSummaryLine(response))
        assertEquals(listOf("Temporada 1", "Temporada 2"), mapper.getSeasons(response).map { it.name })
        // A show without stated playback has no progress label.
        assertNull(mapper.getProgressLabel(response))
        // Buttons are compared by id and in order, so a reordering fails as surely as a missing or
        // extra button does.
        assertEquals(
            listOf(ButtonTypes.PLAY, ButtonTypes.EPISODES, ButtonTypes.MORE_INFORMATION, ButtonTypes.RELATED_CONTENT),
            mapper.getContentButtons(response, false).map { it.id }
        )
    }

    @Test
    fun restrictedContentOffersGuestsLoginAndRelatedOnly() = runBlocking {
        val response = repository.getContentDetail("mla-restricted-1", "highlights,progress,restricted_by").first()
        val buttons = factory.create(response, null).getContentButtons(response, false)

        // For the restricted content only login and related contents remain, in that order; play,
        // episodes and more information are absent.
        assertEquals(listOf(ButtonTypes.LOGIN, ButtonTypes.RELATED_CONTENT), buttons.map { it.id })
    }
}
