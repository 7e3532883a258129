package app.commons

import android.content.Context
import com.quanerex.android.commons.core.model.SiteId
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Locale

/**
 * The site's country config read from the app's countries config: a chosen site is kept and read
 * back when no site is given; a site without a config gets an empty one that keeps the site given.
 */
@RunWith(RobolectricTestRunner::class)
class CountryConfigManagerTest {

    @Test
    fun theChosenSiteGivesItsCountryAndIsKept() {
        val context: Context = RuntimeEnvironment.getApplication()

        CountryConfigManager.updateCountry(SiteId.MLB, context)
        assertEquals(Locale("pt", "BR"), CountryConfigManager.getLocale())
        assertEquals(',', CountryConfigManager.getCountryConfig(context).decimalSeparator)

        CountryConfigManager.currentConfig = null
        assertEquals("BR", CountryConfigManager.getCountryConfig(context).countryId)

        CountryConfigManager.updateCountry(SiteId.MPR, context)
        assertEquals(SiteId.MPR, CountryConfigManager.getCountryConfig(context).id)
        assertEquals(Locale.getDefault(), CountryConfigManager.getLocale())
    }
}
