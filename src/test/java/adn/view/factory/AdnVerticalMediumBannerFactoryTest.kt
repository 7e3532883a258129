/*
 * Fetches an ad template from a local AdServerStub through the real Retrofit API, data source,
 * repository and use case, builds its view with AdnVerticalMediumBannerFactory, and checks the
 * bound texts, visibilities and click callback. Each test starts and closes its own server, so the
 * ad units it asks for are answered fresh. Clicks are recorded as (link, beacon URLs) pairs in a
 * list that each test starts empty.
 */
package adn.view.factory

import android.app.Activity
import android.os.Looper
import android.view.View
import app.callback.BinaryFunction
import app.network3.RetrofitBuilder
import com.quanerex.android.advertising.adn.data.datasource.remote.AdnApi
import com.quanerex.android.advertising.adn.data.datasource.remote.AdnTemplateRemoteDataSource
import com.quanerex.android.advertising.adn.data.repository.AdnRepositoryImp
import com.quanerex.android.advertising.adn.domain.model.AdnTemplate
import com.quanerex.android.advertising.adn.domain.model.TemplateType
import com.quanerex.android.advertising.adn.domain.model.init.AdnComponentData
import com.quanerex.android.advertising.adn.domain.usecase.GetTemplateUseCase
import com.quanerex.android.commons.serialization.GsonParser
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.AdServerStub
import zalritec.ZalriTecView

@RunWith(RobolectricTestRunner::class)
class AdnVerticalMediumBannerFactoryTest {
    private lateinit var adServer: AdServerStub
    /**
     * Filled by the factory's click callback; JUnit builds a new instance for each test, so every
     * test starts with an empty list.
     */
    private val clicks = mutableListOf<Pair<Any?, Any?>>()

    @Before
    fun setUp() {
        adServer = AdServerStub.start()
    }

    @After
    fun tearDown() {
        adServer.close()
    }

    /** The ad unit's template from the ad stand-in, its view from the factory, shown in a screen. */
    private fun show(adUnit: String): ZalriTecView {
        // Retrofit needs a base URL that ends in a slash, hence the appended "/".
        val api = RetrofitBuilder.newBuilder(adServer.baseUrl() + "/").create(AdnApi::class.java)
        val useCase = GetTemplateUseCase(AdnRepositoryImp(AdnTemplateRemoteDataSource(api, GsonParser.getInstance())))
        // first() takes only the first emission of the use case's flow; the template must be
        // present for the test to go on.
        val template = runBlocking { useCase(AdnComponentData(mapOf("ad_unit" to adUnit), null, null)).first() }.adnTemplate!!
        // Fails early if the stub's answer does not describe a vertical medium banner.
        assertEquals(TemplateType.ADN_BANNER_VERTICAL_MEDIUM, template.template)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = AdnVerticalMediumBannerFactory(activity, template, BinaryFunction { link, urls -> clicks.add(link to urls) })
            .createView() as ZalriTecView
        activity.setContentView(view)
        // Idling the main looper runs any binding work the view posted after it was attached.
        shadowOf(Looper.getMainLooper()).idle()
        return view
    }

    @Test
    fun theMediumBannerShowsTheAdServersTemplateAndAClickOpensItsLink() {
        val view = show("medium-banner")

        assertEquals("New this week", view.binding.volantaTextView.text.toString())
        assertEquals("Five new series every Friday", view.binding.titleTextView.text.toString())
        assertEquals("Watch now", view.binding.ctaLegalTextView.text.toString())
        assertEquals(View.VISIBLE, view.binding.icon.visibility)
        // No promotion tag and no logos in the answer: their views stay hidden.
        assertEquals(View.GONE, view.binding.sponsoredTextView.visibility)
        assertEquals(View.GONE, view.binding.primaryLogoCardView.visibility)

        view.performClick()
        // One click records one pair: the template's deep link, together with the click beacon URL
        // on the stub's host.
        assertEquals(listOf("mplay-tv://player?contentId=series-week" to listOf(adServer.baseUrl() + "/beacon/medium-banner/click")), clicks)
    }

    @Test
    fun aLegalTextTakesThePlaceOfTheCallToActionAndACardWithoutTitlesHides() {
        val view = show("medium-banner-legal")

        assertEquals("Offer valid until Friday", view.binding.ctaLegalTextView.text.toString())
        assertEquals(View.GONE, view.binding.icon.visibility)
        // With no titles in this template, the whole card is GONE while its legal text is still
        // bound.
        assertEquals(View.GONE, view.visibility)
        // Without a link the card takes no clicks.
        view.performClick()
        // The click recorded nothing, so the callback was never reached.
        assertEquals(emptyList<Any>(), clicks)
    }
}
