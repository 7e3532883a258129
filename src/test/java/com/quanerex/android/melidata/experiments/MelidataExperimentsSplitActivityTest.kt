package com.quanerex.android.melidata.experiments

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Looper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.IntakeStub

/**
 * Melidata's A/B split screen opened by its intent: the link names an experiment that holds no
 * variant here (its experiments API is unreachable) and a default link that no installed screen
 * opens, so the split falls back: it opens the store's home and sends its view track,
 * /melidata/ab_split, with the experiment on DEFAULT and the invalid_link tag, to the tracking
 * intake (its stand-in); a link that a screen opens is opened. Melidata starts once per process:
 * its own sandbox (a set of instrumented packages that no other test names) gives this test a
 * fresh one.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.quanerex.android.melidata", "app.experiments"])
class MelidataExperimentsSplitActivityTest {
    private lateinit var intake: IntakeStub

    @Before
    fun setUp() {
        intake = IntakeStub.start()
        System.setProperty("melidata.api.url", intake.baseUrl())
    }

    @After
    fun tearDown() {
        System.clearProperty("melidata.api.url")
        intake.close()
        MelidataExperimentsSplitActivity.usedFallback = false
    }

    @Test
    fun anExperimentWithoutVariantFallsBackToTheHomeAndTracksTheSplit() {
        val app = RuntimeEnvironment.getApplication()
        val link = Uri.parse("meli://melidata/ab_split?experiment_name=home_banner&default_link=meli%3A%2F%2Fhome")
        val intent = Intent(app, MelidataExperimentsSplitActivity::class.java).setData(link)
        val activity = Robolectric.buildActivity(MelidataExperimentsSplitActivity::class.java, intent).setup().get()

        assertEquals(Uri.parse("store://home"), shadowOf(activity).nextStartedActivity.data)
        assertTrue(activity.isFinishing)

        var received = ""
        val deadline = System.currentTimeMillis() + 60_000
        while (!received.contains("/melidata/ab_split") && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(100)
            received = intake.received("/tracks/mobile")
        }
        assertTrue(received, received.contains("\\\"path\\\":\\\"/melidata/ab_split\\\""))
        assertTrue(received, received.contains("\\\"home_banner\\\":\\\"DEFAULT\\\""))
        assertTrue(received, received.contains("\\\"invalid_link\\\":true"))
    }

    @Test
    fun aLinkThatAScreenOpensIsOpened() {
        val app = RuntimeEnvironment.getApplication()
        val home = ComponentName(app.packageName, "com.quanerex.android.mplay_tv.HomeLinkScreen")
        shadowOf(app.packageManager).addActivityIfNotPresent(home)
        shadowOf(app.packageManager).addIntentFilterForActivity(home, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme("meli")
            addDataAuthority("home", null)
        })
        val link = Uri.parse("meli://melidata/ab_split?experiment_name=home_banner&default_link=meli%3A%2F%2Fhome")
        val intent = Intent(app, MelidataExperimentsSplitActivity::class.java).setData(link)
        val activity = Robolectric.buildActivity(MelidataExperimentsSplitActivity::class.java, intent).setup().get()

        assertEquals(Uri.parse("meli://home"), shadowOf(activity).nextStartedActivity.data)
    }
}
