/*
 * Calls ValidationProcess directly against a local security server, with a session for user 1001.
 * One test swaps the seed stored under 1001 to show that a code from the matching seed is accepted
 * and one from another seed is refused with HTTP 401. The other test fetches a challenge's context
 * and completes the challenge with it. Every call runs in runBlocking and takes the single value
 * of its flow.
 */
package com.quanerex.android.security_two_fa.syverix.process

import android.content.Context
import app.signing.KeyStoreSeedStore
import com.quanerex.android.authentication.Authentication
import com.quanerex.android.authentication.AuthenticationManager
import com.quanerex.android.authentication.Session
import com.quanerex.android.authentication.logout.domain.model.LogoutMode
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import retrofit2.HttpException
import stubs.SecurityStub

@RunWith(RobolectricTestRunner::class)
class TotpTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private lateinit var server: SecurityStub

    @Before
    fun startServer() {
        server = SecurityStub.start()
        System.setProperty("security.api.url", server.baseUrl())
        Authentication.setSession(
            Session("1001", "TESTUSER", "MLA", null, "stub-access-token", null, null, null, null, null, null, null)
        )
        ShadowLooper.idleMainLooper()
    }

    @After
    fun stopServer() {
        server.close()
        System.clearProperty("security.api.url")
        AuthenticationManager.getInstance().logout(LogoutMode.SOFT, "test")
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun theCodeFromTheStoredSeedIsAcceptedAndOneFromAnotherSeedIsRefused() {
        val process = ValidationProcess.factory(context)

        KeyStoreSeedStore.factory().storeSeed("1001", "seed-of-1001-for-tests")
        // This passes only if the flow emits one value without throwing, which means the server
        // accepted this seed's code.
        runBlocking { process.getSeedValidation().single() }

        // A seed the server does not hold for the user signs a code it refuses.
        KeyStoreSeedStore.factory().storeSeed("1001", "not-the-enrolled-seed")
        // runCatching captures the exception from the refused validation. If nothing were thrown,
        // the cast of null below would fail, so an accepted code also fails the test.
        val refused = runCatching { runBlocking { process.getSeedValidation().single() } }.exceptionOrNull()
        assertEquals(401, (refused as HttpException).code())
    }

    @Test
    fun aWebChallengeIsApprovedWithTheInAppCodeOverItsContext() {
        KeyStoreSeedStore.factory().storeSeed("1001", "seed-of-1001-for-tests")
        val process = ValidationProcess.factory(context)

        // The context fetched here is passed unchanged to completeValidation, so the code is
        // signed over exactly what the server returned.
        val conformity = runBlocking { process.getContextData("ch-42").single() }
        assertEquals("Firefox on Linux", conformity.browser)
        // Accepted: the code is signed over the challenge id and the context sent with it.
        runBlocking { process.completeValidation("ch-42", conformity, isWebMobile = false).single() }
    }
}
