/*
 * Runs GetTemplateUseCase against a local ad-server stub through the real Retrofit API, remote
 * data source and repository. Each test checks the request that was sent and the template parsed
 * from the reply. setUp starts a fresh stub for every test and tearDown closes it, so each test
 * builds its URLs from its own server. The print test passes the fetched template's print URLs to
 * SentTrackUseCase, which shows that the URL the template names is the one the beacon receives.
 */
package com.quanerex.android.advertising.adn.domain.usecase

import app.network3.RetrofitBuilder
import com.quanerex.android.advertising.adn.data.datasource.remote.AdnApi
import com.quanerex.android.advertising.adn.data.datasource.remote.AdnTemplateRemoteDataSource
import com.quanerex.android.advertising.adn.data.datasource.remote.FileDownloadApi
import com.quanerex.android.advertising.adn.data.repository.AdnRepositoryImp
import com.quanerex.android.advertising.adn.data.repository.TrackerRepositoryImp
import com.quanerex.android.advertising.adn.domain.model.TrackInfo
import com.quanerex.android.advertising.adn.domain.model.AdnTemplateError
import com.quanerex.android.advertising.adn.domain.model.TemplateType
import com.quanerex.android.advertising.adn.domain.model.init.AdnComponentData
import com.quanerex.android.commons.serialization.GsonParser
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.AdServerStub

@RunWith(RobolectricTestRunner::class)
class GetTemplateUseCaseTest {
    private lateinit var adServer: AdServerStub
    private lateinit var useCase: GetTemplateUseCase

    @Before
    fun setUp() {
        adServer = AdServerStub.start()
        // A trailing slash is added to the base URL because Retrofit resolves relative endpoint
        // paths against it.
        val api = RetrofitBuilder.newBuilder(adServer.baseUrl() + "/").create(AdnApi::class.java)
        useCase = GetTemplateUseCase(AdnRepositoryImp(AdnTemplateRemoteDataSource(api, GsonParser.getInstance())))
    }

    @After
    fun tearDown() {
        adServer.close()
    }

    @Test
    fun anAdUnitGetsItsTemplateFromTheAdServer() = runBlocking {
        // first() takes the first emission of the use case's flow and then stops collecting. The
        // ad_unit entry is the value the query check below looks for in the stub's log.
        val data = useCase(AdnComponentData(mapOf("ad_unit" to "home-banner"), null, null)).first()

        val template = data.adnTemplate!!
        assertEquals(TemplateType.THB_IMAGE, template.template)
        assertEquals("Premium: the first month free", template.texts!!["title"])
        assertEquals(listOf(adServer.baseUrl() + "/beacon/home-banner/print"), template.printUrls)
        // The stub's received text is also the failure message, so a missing query shows what the
        // stub actually got.
        assertTrue(adServer.received("/adn/api"), adServer.received("/adn/api").contains("ad_unit=home-banner"))
    }

    @Test
    fun theTemplatesPrintReachesItsBeacon() = runBlocking {
        val template = useCase(AdnComponentData(mapOf("ad_unit" to "home-banner"), null, null)).first().adnTemplate!!
        val api = RetrofitBuilder.newBuilder(adServer.baseUrl() + "/").create(FileDownloadApi::class.java)

        // collect() with no action only drives the track flow to completion, so the beacon request
        // is sent before the assertion runs.
        SentTrackUseCase(TrackerRepositoryImp(api), null)(TrackInfo.NewPrint(template.printUrls)).collect()

        assertTrue(adServer.received("/beacon/"), adServer.received("/beacon/").contains("/beacon/home-banner/print"))
    }

    @Test
    fun noAdForThePlacementGivesAnErrorTemplate() = runBlocking {
        // The server has no ADN ad for this entry (204): the component gets an error template.
        val data = useCase(AdnComponentData(mapOf("ad_unit" to "spring-sale"), null, null)).first()

        // An error is not thrown here: it arrives as an AdnTemplateError value on the same flow.
        assertTrue(data.adnTemplateBase is AdnTemplateError)
    }
}
