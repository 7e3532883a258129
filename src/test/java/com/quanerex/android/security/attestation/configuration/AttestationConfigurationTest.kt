package com.quanerex.android.security.attestation.configuration

import android.content.Context
import android.os.Looper
import app.attestation2.IntegrityPreparation
import attestation2.PlayIntegrityRequest
import com.google.android.gms.tasks.Tasks
import com.google.android.play.core.integrity.IntegrityManagerFactory
import com.google.android.play.core.integrity.IntegrityServiceException
import com.google.android.play.core.integrity.StandardIntegrityException
import com.google.android.play.core.integrity.StandardIntegrityManager
import com.quanerex.android.security.attestation.exception.PlayIntegrityException
import com.quanerex.android.security.attestation.playIntegrity.model.TokenPIType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import playintegrity.attestation.PlayIntegrityManager
import java.util.concurrent.atomic.AtomicInteger

/**
 * At start the app's Configurable services run AttestationConfiguration, which prepares Play
 * Integrity's standard token provider. Under Robolectric the library's standard client never
 * answers, so the first test puts a stand-in in its place that fails as on a device without the
 * Play Store: the preparation reports the failure and keeps no provider, so the next one asks again. Without a provider a
 * standard token request falls back to the classic request, which the library itself refuses here
 * with PLAY_STORE_NOT_FOUND.
 */
@RunWith(RobolectricTestRunner::class)
class AttestationConfigurationTest {

    @Implements(IntegrityManagerFactory::class)
    class NoPlayStoreStandardClient {
        companion object {
            val prepares = AtomicInteger()

            @JvmStatic
            @Implementation
            fun createStandard(context: Context): StandardIntegrityManager = StandardIntegrityManager {
                prepares.incrementAndGet()
                val noPlayStore = StandardIntegrityException::class.java
                    .getDeclaredConstructor(Int::class.java, Throwable::class.java)
                    .apply { isAccessible = true }
                    .newInstance(-2, null)
                Tasks.forException(noPlayStore)
            }
        }
    }

    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    @Config(
        shadows = [NoPlayStoreStandardClient::class],
        instrumentedPackages = ["com.google.android.play.core.integrity"]
    )
    fun theStartPreparesPlayIntegrityAndAFailedPrepareIsAskedAgain() {
        val prepares = NoPlayStoreStandardClient.prepares
        idleUntil { prepares.get() == 1 }
        assertEquals(1, prepares.get())

        val prepared = CoroutineScope(Dispatchers.IO).async {
            IntegrityPreparation.prepare(RuntimeEnvironment.getApplication(), "configuration")
        }
        idleUntil { prepared.isCompleted }
        assertFalse(prepared.getCompleted())
        assertEquals(2, prepares.get())
    }

    @Test
    fun withoutAProviderAStandardTokenRequestFallsBackToTheClassicOneAndFails() {
        val token = CoroutineScope(Dispatchers.IO).async {
            runCatching {
                PlayIntegrityManager.getInstance().requestToken(
                    PlayIntegrityRequest("bm9uY2Utbm9uY2Utbm9uY2U", TokenPIType.STANDARD, emptyList<Int>()),
                    RuntimeEnvironment.getApplication()
                )
            }
        }
        idleUntil { token.isCompleted }
        val error = token.getCompleted().exceptionOrNull()
        assertTrue("$error", error is PlayIntegrityException)
        assertEquals(-2, (error!!.cause as IntegrityServiceException).errorCode)
    }
}
