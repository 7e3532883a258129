package com.quanerex.android.devices_sdk.devices

import android.os.Bundle
import com.quanerex.android.data_dispatcher.core.DataDispatcher
import org.junit.AfterClass
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.IntakeStub

/**
 * The devices SDK as the app starts it (DeviceUidConfigurator through the Configurable loader):
 * a registration step of a KYC section posts the device's profile to the devices API (its
 * stand-in, the intake) with the section and the transaction; other steps send nothing. The
 * SDK's clients are made once, as the application starts, so the setting is given before it;
 * its own sandbox gives this test fresh ones.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.quanerex.android.devices_sdk"])
class KycFingerprintTest {

    companion object {
        private lateinit var intake: IntakeStub

        @BeforeClass
        @JvmStatic
        fun startIntake() {
            intake = IntakeStub.start()
            System.setProperty("devices.api.url", intake.baseUrl())
        }

        @AfterClass
        @JvmStatic
        fun stopIntake() {
            System.clearProperty("devices.api.url")
            intake.close()
        }
    }

    private fun step(section: String, transaction: String) =
        DataDispatcher.publish("registration_validation_step_event", Bundle().apply {
            putString("transaction_id", transaction)
            putString("section", section)
        })

    @Test
    fun aKycStepPostsTheDeviceProfileWithItsSection() {
        step("phone_validation", "tx-other")
        step("kyc_proof_of_life", "tx-42")

        var received = ""
        val deadline = System.currentTimeMillis() + 60_000
        while (!received.contains("tx-42") && System.currentTimeMillis() < deadline) {
            Thread.sleep(100)
            received = intake.received("/devices/mobile")
        }
        assertTrue(received, received.contains("section=kyc_proof_of_life"))
        assertTrue(received, received.contains("transaction_id=tx-42"))
        assertTrue(received, received.contains("\\\"os\\\":\\\"android\\\""))
        assertFalse(received, received.contains("tx-other"))
    }
}
