/*
 * Drives AdnComponentViewModel through its public calls against a local ad-server stub.
 * initComponentData followed by fetchDataIfNeeded loads a template into templateLiveData, and the
 * scroll and click calls send its beacons. Network work finishes off the test thread, so waitFor
 * polls by idling Robolectric's main looper and sleeping until a value appears or twenty seconds
 * pass. The view model gets the old template use case, a track use case that talks to the same
 * stub, and noOmid for viewability.
 */
package com.quanerex.android.advertising.adn.presentation.base

import android.os.Looper
import app.network3.RetrofitBuilder
import com.quanerex.android.advertising.adn.data.datasource.remote.AdnApi
import com.quanerex.android.advertising.adn.data.datasource.remote.AdnTemplateRemoteDataSource
import com.quanerex.android.advertising.adn.data.datasource.remote.FileDownloadApi
import com.quanerex.android.advertising.adn.data.repository.AdnRepositoryImp
import com.quanerex.android.advertising.adn.data.repository.TrackerRepositoryImp
import com.quanerex.android.advertising.adn.domain.model.AdnTemplateWrapper
import com.quanerex.android.advertising.adn.domain.model.init.AdnComponentData
import com.quanerex.android.advertising.adn.domain.usecase.OldGetTemplateUseCase
import com.quanerex.android.advertising.adn.domain.usecase.SentTrackUseCase
import com.quanerex.android.advertising.adn.domain.usecase.viewability.OmidClient
import com.quanerex.android.commons.serialization.GsonParser
import com.quanerex.android.viewability.sdk.ViewabilityTracker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import state.TemplateState
import stubs.AdServerStub
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AdnComponentViewModelTest {
    private lateinit var adServer: AdServerStub
    private lateinit var viewModel: AdnComponentViewModel

    /** No OMID client: viewability is off (its flag reads false). */
    private val noOmid = object : OmidClient {
        override val omidMap = HashMap<String, ViewabilityTracker>()
        override suspend fun setOmidClient(adnComponentData: AdnComponentData?) = Unit
        override fun finishOmidSession(adnComponentData: AdnComponentData?) = Unit
        override fun getOmidClient(adnComponentData: AdnComponentData?): ViewabilityTracker? = null
    }

    @Before
    fun setUp() {
        adServer = AdServerStub.start()
        val builder = RetrofitBuilder.newBuilder(adServer.baseUrl() + "/")
        val templates = AdnRepositoryImp(AdnTemplateRemoteDataSource(builder.create(AdnApi::class.java), GsonParser.getInstance()))
        val tracks = TrackerRepositoryImp(RetrofitBuilder.newBuilder(adServer.baseUrl() + "/").create(FileDownloadApi::class.java))
        viewModel = AdnComponentViewModel(OldGetTemplateUseCase(templates), SentTrackUseCase(tracks, null), noOmid)
    }

    @After
    fun tearDown() {
        adServer.close()
    }

    private fun load(adUnit: String): TemplateState<AdnTemplateWrapper>? {
        viewModel.initComponentData(AdnComponentData(mapOf("ad_unit" to adUnit), null, null))
        viewModel.fetchDataIfNeeded()
        // Preview counts as still loading, so waitFor keeps polling until a Loaded or Error state
        // replaces it.
        return waitFor { viewModel.templateLiveData.value.takeIf { it !is TemplateState.Preview } }
    }

    private fun <T> waitFor(read: () -> T?): T? {
        // Each round advances the main looper by 50 ms of looper time and sleeps 20 ms of real
        // time, so both posted main-thread work and background network threads make progress. On
        // timeout the last read is returned, possibly null.
        val deadline = System.currentTimeMillis() + 20_000
        var value = read()
        while (value == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
            value = read()
        }
        return value
    }

    @Test
    fun anAdUnitsTemplateLoadsAndItsPrintReachesTheBeaconOnceSeen() {
        val state = load("home-banner")

        assertTrue("$state", state is TemplateState.Loaded)
        assertEquals("Premium: the first month free", state!!.wrapper!!.adnTemplate.texts!!["title"])
        // The component scrolled fully into view: its print goes to the template's print URL.
        viewModel.onScrollUpdate(1, 1f, 0f, 1000f)
        assertEquals(
            "[{\"path\":\"/beacon/home-banner/print\",\"query\":null}]",
            waitFor { adServer.received("/beacon/home-banner/print").takeIf { it != "[]" } },
        )
    }

    @Test
    fun aBarelyVisibleAdSendsNoPrint() {
        load("home-banner")

        // The only difference from the loaded test is 0.1f in place of 1f. Twenty idle rounds give
        // any print time to go out before the empty list is checked.
        viewModel.onScrollUpdate(1, 0.1f, 0f, 1000f)
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }

        assertEquals("[]", adServer.received("/beacon/home-banner/print"))
    }

    @Test
    fun aClickOnTheAdReachesItsClickBeacon() {
        val template = load("home-banner")!!.wrapper!!.adnTemplate

        // The click URLs come from the loaded template itself, so this covers the whole path from
        // the server reply to the click beacon.
        viewModel.sendTrackTypeClick(template.clickUrls!!)

        assertEquals(
            "[{\"path\":\"/beacon/home-banner/click\",\"query\":null}]",
            waitFor { adServer.received("/beacon/home-banner/click").takeIf { it != "[]" } },
        )
    }

    @Test
    fun anAdUnitWithoutAnAdEndsInTheErrorState() {
        // The stub serves no ad for spring-sale. load returns once Preview has been replaced, and
        // here Error replaces it.
        assertTrue(load("spring-sale") is TemplateState.Error)
    }
}
