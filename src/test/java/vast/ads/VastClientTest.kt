package vast.ads

import app.vast.macro.MacroProvider
import com.bitmovin.vastclient.ad.NoAds
import com.bitmovin.vastclient.ad.ParseError
import com.bitmovin.vastclient.internal.deficiency.VastError
import com.bitmovin.vastclient.internal.model.DeliveryType
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import result2.Err
import result2.Ok
import stubs.AdServerStub

@RunWith(RobolectricTestRunner::class)
class VastClientTest {
    private lateinit var adServer: AdServerStub
    private lateinit var base: String
    private val client = VastClient.createVastClient(MacroProvider { macros, _ -> macros })

    @Before
    fun setUp() {
        adServer = AdServerStub.start()
        base = adServer.baseUrl()
    }

    @After
    fun tearDown() {
        adServer.close()
    }

    @Test
    fun aWrapperIsFollowedToItsInlineAd() = runBlocking {
        val result = client.fetchVast("$base/vast/partner-wrapper", 10_000)

        val response = (result as Ok).value
        assertEquals(4.1, response.version, 0.0)
        val bundle = response.ads.single()
        assertEquals("Spring sale: two months of premium for one", bundle.ad.adTitle)
        val linear = bundle.ad.creatives.single().linear!!
        assertEquals(15.0, linear.duration, 0.0)
        assertEquals(DeliveryType.Progressive, linear.mediaFiles.single().delivery)
        assertEquals("$base/media/spring-sale-720p.mp4", linear.mediaFiles.single().url)
        // The wrapper that led to the ad comes with it, so its own beacons can be sent too.
        assertEquals("PartnerExchange", bundle.wrappers.single().adSystem.name)
        assertEquals(2, bundle.wrappers.single().creatives.single().linear!!.trackingEvents.size)
        // The wrapper's tag was asked for with its cache-busting macro filled in.
        val followed = adServer.received("/vast/spring-sale")
        assertTrue(followed, Regex("\"query\":\"cb=\\d{8}\"").containsMatchIn(followed))
    }

    @Test
    fun aMalformedAnswerTakesTheErrorPath() = runBlocking {
        // The answer itself is not valid VAST: the parse error comes back and no ad is made.
        val root = client.fetchVast("$base/vast/broken-creative", 10_000)
        assertEquals(VastError.XmlParsingError, ((root as Err).error as ParseError).vastError)

        // Behind a wrapper, the wrapper fails: no ad, and its Error URL is sent with code 300.
        val wrapped = client.fetchVast("$base/vast/wrapper-to-broken", 10_000)
        assertTrue((wrapped as Ok).value.ads.isEmpty())
        val errors = adServer.received("/beacon/wrapper-to-broken/error")
        assertTrue(errors, errors.contains("\"query\":\"code=300\""))
    }

    @Test
    fun anAnswerWithoutAdsReportsItsRootErrorUrl() = runBlocking {
        val result = client.fetchVast("$base/vast/no-such-ad", 10_000)

        assertEquals(NoAds, (result as Err).error)
        val errors = adServer.received("/beacon/none/error")
        assertTrue(errors, errors.contains("\"query\":\"code=303\""))
    }
}
