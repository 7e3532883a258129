package com.quanerex.android.melidata.experiments

import android.content.Intent
import android.net.Uri
import app.experiments.ForcedExperimentCache
import com.quanerex.android.melidata.MelidataExperiments
import com.quanerex.android.melidata.storage.MelidataStorageManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Melidata's experiments screen opened by its intent: the link's query forces each named
 * experiment (the forced cache becomes melidata's experiments manager) and its forced_d2id
 * becomes the device's tracking id; then the store's home opens and the screen closes.
 * Melidata starts once per process: its own sandbox gives this test a fresh one.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.quanerex.android.melidata"])
class MelidataExperimentsForceActivityTest {

    @Test
    fun theLinkForcesItsExperimentsAndTheD2idThenOpensTheHome() {
        val app = RuntimeEnvironment.getApplication()
        val link = Uri.parse("meli://melidata/experiments?home_banner=variant_b&forced_d2id=d2id-forced-42")
        val intent = Intent(app, MelidataExperimentsForceActivity::class.java).setData(link)
        val activity = Robolectric.buildActivity(MelidataExperimentsForceActivity::class.java, intent).setup().get()

        val manager = MelidataExperiments.getSharedInstance().experimentsManager
        // Every query parameter but the d2id names an experiment to force.
        assertEquals(setOf("home_banner"), (manager as ForcedExperimentCache).forcedExperiments.keys)
        assertEquals("d2id-forced-42", MelidataStorageManager.loadAdId(app))
        assertEquals(Uri.parse("store://home"), shadowOf(activity).nextStartedActivity.data)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theForcedExperimentGivesTheLinksVariant() {
        val app = RuntimeEnvironment.getApplication()
        val link = Uri.parse("meli://melidata/experiments?home_banner=variant_b")
        val intent = Intent(app, MelidataExperimentsForceActivity::class.java).setData(link)
        Robolectric.buildActivity(MelidataExperimentsForceActivity::class.java, intent).setup()

        assertEquals("variant_b", MelidataExperiments.getSharedInstance().getVariant(null, "home_banner").id)
    }
}
