/*
 * Checks that CountrySelector inflates a spinner into a ViewStub, filled with the sites a
 * SiteDataSource returns. It also checks that the spinner preselects the requested index and
 * reports later picks through updateCountry. The Sites fake records each reported position, so the
 * test can read the last one.
 */
package com.quanerex.android.testing.basetestapp

import android.content.Context
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.Spinner
import androidx.appcompat.app.AppCompatActivity
import com.quanerex.android.testing.basetestapp.countryutils.CountrySelector
import com.quanerex.android.testing.basetestapp.countryutils.configurator.SiteDataSource
import com.quanerex.android.testing.basetestapp.countryutils.configurator.SiteUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper

@RunWith(RobolectricTestRunner::class)
class CountrySelectorTest {

    class Sites : SiteDataSource {
        /**
         * Every position passed to updateCountry, in call order.
         */
        val chosen = mutableListOf<Int>()
        override fun updateCountry(position: Int, context: Context) {
            chosen += position
        }
        override fun getSites() = arrayOf("MLA", "MLB", "MLM")
    }

    @Test
    fun spinnerListsTheSitesAndReportsTheChosenOne() {
        val sites = Sites()
        SiteUtils.setup(sites)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val root = FrameLayout(activity)
        val stub = ViewStub(activity)
        root.addView(stub)
        activity.setContentView(root)

        // select(1) picks the second of the three sites, so the spinner is expected to show "MLB".
        CountrySelector.Builder.into(activity, stub).select(1).build()
        // Idling the main looper runs any work the spinner posted before the assertions read it.
        shadowOf(Looper.getMainLooper()).idle()

        val spinner = activity.findViewById<Spinner>(com.quanerex.android.mplay_tv.R.id.basetestapp_country_utils_countries)
        assertEquals(3, spinner.adapter.count)
        assertEquals("MLB", spinner.selectedItem)
        spinner.setSelection(2)
        shadowOf(Looper.getMainLooper()).idle()
        // Choosing index 2, "MLM", must reach updateCountry as position 2.
        assertEquals(2, sites.chosen.last())
    }
}
