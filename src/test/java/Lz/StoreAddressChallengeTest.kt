/*
 * Drives the store address challenge end to end in Robolectric against a local RemedyStub server
 * whose URL is passed through the remedy.api.url system property. Each test opens
 * ChallengeActivity from a deep link, waits for the address SearchWidget, and then works through
 * its search dialog, the map and the Continue button. Because the network answers on other
 * threads, every check goes through waitFor, which advances the main looper while polling. The
 * stub and the property are shared by the whole class, and the reset hook clears the cached
 * clients around each test, so they read whichever stub is current.
 */
package Lz

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.snackbar.Snackbar
import com.quanerex.android.errorhandler.v2.ErrorStrings
import com.quanerex.android.jaltebex.button.AndesButton
import com.quanerex.android.jaltebex.textfield.state.AndesTextfieldState
import com.quanerex.android.mplay_tv.R
import app.remedy.datasource.ChallengeDataSourceSingleton
import app.remedy.datasource.ValidatorDataSourceSingleton
import com.quanerex.android.remedy.challenges.activities.ChallengeActivity
import com.quanerex.android.remedy.core.networking.BasicServiceClient
import com.quanerex.android.remedy.core.networking.InterceptorServiceClient
import com.quanerex.android.remedy.core.networking.TimeoutServiceClient
import com.quanerex.android.remedy.core.networking.UrlServiceClient
import com.quanerex.android.remedy.unified_onboarding.widgets.map_widget.MapWidget
import com.quanerex.android.remedy.unified_onboarding.widgets.search_dialog.SearchDialogFragment
import com.quanerex.android.remedy.unified_onboarding.widgets.search_dialog.SearchWidget
import java.time.Duration
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.RemedyStub

/**
 * The unified onboarding's store challenge (ou_store) against the remedy stand-in: its address
 * search asks the places service for what is typed and lists the places it predicts; the chosen
 * place's detail fills the address and moves the map's pin, and the main button sends it and
 * moves on; without an address the challenge shows its validation's message, and the stand-in
 * refuses it when sent.
 */
@RunWith(RobolectricTestRunner::class)
class StoreAddressChallengeTest {
    /**
     * The stub lives in the companion so that one server serves the whole class; the failure test
     * replaces it through startFreshStub.
     */
    companion object {
        private lateinit var stub: RemedyStub

        @BeforeClass
        @JvmStatic
        fun startStub() {
            stub = RemedyStub.start()
            // The remedy clients read this property for their base URL, so it must be set before
            // any activity is opened.
            System.setProperty("remedy.api.url", stub.baseUrl())
        }

        @AfterClass
        @JvmStatic
        fun stopStub() {
            stub.close()
            // Clears the property so that later test classes don't point at a closed server.
            System.clearProperty("remedy.api.url")
        }
    }

    /**
     * The remedy clients and data sources keep the first base URL they are given for the process:
     * each test starts and ends with them unset, so they point at this class's stand-in.
     */
    @Before
    @After
    fun resetRemedyClients() {
        // Nulls each client's private apiService through reflection, so the next call builds a new
        // one from the current property.
        listOf(UrlServiceClient.instance, InterceptorServiceClient.instance, BasicServiceClient.instance, TimeoutServiceClient.instance).forEach { client ->
            client.javaClass.getDeclaredField("apiService").apply { isAccessible = true }.set(client, null)
        }
        // Static singletons: the instance field is set on the class itself, hence the null
        // receiver.
        listOf(ChallengeDataSourceSingleton::class.java, ValidatorDataSourceSingleton::class.java).forEach { holder ->
            holder.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        }
    }

    /**
     * The challenge checks connectivity before it calls out, so each test reports an active
     * network with internet capability.
     */
    @Before
    fun online() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    private fun open(): ChallengeActivity {
        // The initiative in the deep link selects the store address flow; setup() runs the
        // activity through create, start and resume.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("mplay-tv://remedy/challenges?initiative=store_address"))
        return Robolectric.buildActivity(ChallengeActivity::class.java, intent).setup().get()
    }

    /**
     * Polls for up to 15 seconds. Each round advances the main looper by 100 ms so that posted
     * callbacks and responses run, then sleeps 20 ms to let network threads progress. On timeout
     * it fails with the awaited item's name.
     */
    private fun ChallengeActivity.waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /**
     * Depth-first walk from the activity's decor view that collects every view of the given class,
     * in tree order.
     */
    private fun <T : View> ChallengeActivity.all(type: Class<T>): List<T> {
        val found = mutableListOf<T>()
        fun walk(view: View) {
            if (type.isInstance(view)) found.add(type.cast(view)!!)
            if (view is ViewGroup) (0 until view.childCount).forEach { walk(view.getChildAt(it)) }
        }
        walk(window.decorView)
        return found
    }

    private fun ChallengeActivity.addressWidget(): SearchWidget {
        // The widget only exists after the challenge's data arrives, so the lookup waits for it;
        // single then fails if more than one widget carries the id.
        waitFor("the address search") { all(SearchWidget::class.java).any { it.model?.id == "store_address" } }
        return all(SearchWidget::class.java).single { it.model?.id == "store_address" }
    }

    private fun SearchDialogFragment.places(): List<String> {
        val list = resultsList
        // No adapter means no search has answered yet, so nothing is listed.
        if (list.adapter == null) return emptyList()
        // Until it is measured and laid out, the list has no child rows to read, so it is given a
        // fixed 1080 by 4000 pixel box first.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.remedy_search_result_title).text.toString() }
    }

    @Test
    fun addressSearchListsThePredictedPlacesAndTheChosenOneFillsTheChallengeAndMovesOn() {
        val activity = open()
        val widget = activity.addressWidget()
        assertEquals("Where is your store?", activity.findViewById<TextView>(R.id.remedy_ou_title_text).text.toString())

        // Focusing the address field is what opens the search dialog; idling lets the fragment
        // transaction commit before the dialog is looked up by its tag.
        widget.textField.requestFocus()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("search_dialog") as SearchDialogFragment
        // Typing into the field starts the places query, and its results arrive asynchronously.
        dialog.searchField.text = "corrientes"
        activity.waitFor("the predicted places") { dialog.places().isNotEmpty() }
        assertEquals(listOf("Av. Corrientes 1234", "Av. Corrientes 5400"), dialog.places())

        // Position 1 picks the second prediction, so the field must then read its title and the
        // map must take its coordinates.
        dialog.onItemClick(null, 1)
        activity.waitFor("the chosen place") { widget.textField.text == "Av. Corrientes 5400" }
        assertEquals(AndesTextfieldState.IDLE, widget.textField.state)
        val map = activity.all(MapWidget::class.java).single()
        assertEquals(-34.5985, map.mapModel.latitude, 1e-9)
        assertEquals(-58.4390, map.mapModel.longitude, 1e-9)
        activity.waitFor("the dialog to close") { activity.supportFragmentManager.findFragmentByTag("search_dialog") == null }

        // Sending the address ends the challenge: the activity finishes, and the next activity it
        // starts carries the congrats URL.
        activity.all(AndesButton::class.java).single { it.text == "Continue" }.performClick()
        activity.waitFor("the congrats screen") { activity.isFinishing }
        assertEquals(Uri.parse(activity.getString(R.string.remedy_congrats_url)), shadowOf(activity).nextStartedActivity.data)
    }

    @Test
    fun aPlacesSearchThatFailsShowsItsErrorAndEndsTheSpinner() {
        // A fresh stand-in, so the flow starts at the store challenge whichever test ran before.
        stub.close()
        // Starting the replacement before open() means the freshly reset clients pick up the new
        // URL on their first call.
        startFreshStub()
        val activity = open()
        val widget = activity.addressWidget()
        widget.textField.requestFocus()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("search_dialog") as SearchDialogFragment

        // The places service can't be reached: the search fails on a network error.
        stub.close()
        try {
            dialog.searchField.text = "corrientes"
            // The failure surfaces as a Snackbar, which is found by walking the view tree for its
            // layout.
            activity.waitFor("the search's error") { activity.all(Snackbar.SnackbarLayout::class.java).isNotEmpty() }
            assertEquals(View.GONE, dialog.rootView.findViewById<View>(R.id.remedy_search_progress_view).visibility)
        } finally {
            // Restarts the stub even if the assertions fail, so the later tests and stopStub find
            // a live server.
            startFreshStub()
        }
    }

    private fun startFreshStub() {
        stub = RemedyStub.start()
        System.setProperty("remedy.api.url", stub.baseUrl())
    }

    @Test
    fun storeSentWithoutAnAddressIsRefused() {
        val activity = open()
        val widget = activity.addressWidget()
        // Nothing chosen: the challenge's validation asks for the address.
        assertEquals(AndesTextfieldState.ERROR, widget.textField.state)
        assertEquals("Search and choose your store's address", widget.textField.helper)

        // Sent anyway, the stand-in refuses an address that names no place, and the screen shows the server's error.
        activity.all(AndesButton::class.java).single { it.text == "Continue" }.performClick()
        // The refusal replaces the screen with the error view, so its title view appearing is the
        // signal to check.
        activity.waitFor("the refusal") { activity.findViewById<View?>(R.id.error_title_view) != null }
        assertEquals(activity.getString(ErrorStrings.errorTitleServer), activity.findViewById<TextView>(R.id.error_title_view).text.toString())
        // The challenge stays open after a refused send.
        assertTrue(!activity.isFinishing)
    }
}
