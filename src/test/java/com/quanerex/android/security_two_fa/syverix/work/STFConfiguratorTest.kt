/*
 * Runs the two-factor seed migration end to end against a local SecurityStub. Each test signs a
 * user in, stores a seed in the key store, and then starts the migration, either through the
 * ServiceLoader entry the app uses or by calling MassiveEnrollmentManager.start directly. setUp
 * and tearDown share the same reset of global state: the cachedDeviceId field on DeviceStorage,
 * cleared by reflection, and the saved migration state. Outcomes are read back from DeviceStorage,
 * SecondaryStore.isDone and WorkManager's unique work.
 */
package com.quanerex.android.security_two_fa.syverix.work

import android.app.Application
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import app.signing.KeyStoreSeedStore
import com.quanerex.android.authentication.Authentication
import com.quanerex.android.authentication.AuthenticationManager
import com.quanerex.android.authentication.Session
import com.quanerex.android.authentication.logout.domain.model.LogoutMode
import com.quanerex.android.configuration.manager.Configurable
import com.quanerex.android.devices_sdk.devices.DeviceStorage
import com.quanerex.android.security_two_fa.syverix.work.domain.usecase.STFConfigurator
import java.util.ServiceLoader
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import secondarystore.SecondaryStore
import seedmigration.CacheEntry
import statechecker.SeedMigrationStateCheckerUseCase
import stubs.SecurityStub

/**
 * STFConfigurator as the app starts it (Configurable services file): for a signed-in user whose
 * seed is kept, MassiveEnrollmentManager validates it and migrates it, binding the device and the
 * session at the security stand-in and keeping the device id it gives.
 */
@RunWith(RobolectricTestRunner::class)
class STFConfiguratorTest {

    private val context = RuntimeEnvironment.getApplication()
    private lateinit var server: SecurityStub

    @Before
    fun setUp() {
        server = SecurityStub.start()
        // The security client's base URL is read from this system property, so it is set before
        // any configure or start call; tearDown clears it again.
        System.setProperty("security.api.url", server.baseUrl())
        // Clearing cachedDeviceId through reflection keeps a device id bound in one test from
        // satisfying the next test's assertions.
        DeviceStorage::class.java.getDeclaredField("cachedDeviceId").apply { isAccessible = true }.set(DeviceStorage, null)
        // Saving NonMigrated here and again in tearDown makes every run begin from the same
        // migration state, whatever a previous test saved.
        SeedMigrationStateCheckerUseCase().saveState(CacheEntry.NonMigrated)
    }

    @After
    fun tearDown() {
        server.close()
        System.clearProperty("security.api.url")
        // The logout is followed by idling the main looper, so anything it posts there runs before
        // the next test signs a user in.
        AuthenticationManager.getInstance().logout(LogoutMode.SOFT, "test")
        ShadowLooper.idleMainLooper()
        DeviceStorage::class.java.getDeclaredField("cachedDeviceId").apply { isAccessible = true }.set(DeviceStorage, null)
        SeedMigrationStateCheckerUseCase().saveState(CacheEntry.NonMigrated)
        // Only user 1001 is given a seed in these tests, so only that seed is deleted.
        KeyStoreSeedStore.factory().deleteSeed("1001")
    }

    private fun signIn(userId: String, token: String) {
        // Session takes twelve positional arguments here. Only the user id, the token and the
        // "dp-" value built from the user id change between calls; the remaining seven are null.
        Authentication.setSession(Session(userId, "TESTUSER", "MLA", "dp-$userId", token, null, null, null, null, null, null, null))
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun atStartTheSeededUsersDeviceAndSessionAreBound() {
        signIn("1001", "stub-access-token")
        KeyStoreSeedStore.factory().storeSeed("1001", "seed-of-1001-for-tests")

        // Finds the STFConfigurator among every Configurable registered for ServiceLoader, as at
        // app start, and configures it with the application context. first throws if none is
        // registered.
        ServiceLoader.load(Configurable::class.java).first { it is STFConfigurator }.configure(context)

        // The test does not assume the work is finished when configure returns. It polls
        // SecondaryStore every 50 ms for up to 20 seconds, and a timeout shows up as the
        // assertTrue failing.
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end && !SecondaryStore().isDone()) Thread.sleep(50)
        assertTrue(SecondaryStore().isDone())
        // Only the "dev-" prefix of the device id returned by SecurityStub is checked.
        assertTrue(DeviceStorage.getCachedDeviceId()!!.startsWith("dev-"))
    }

    @Test
    fun aCodeFromAnotherSeedBindsNothingAndWithoutSeedNoEnrollmentIsQueuedWhileTheFlagIsOff() {
        // Installs a WorkManager by hand, with the current process as the default process, so that
        // WorkManager.getInstance works for the check at the end.
        WorkManagerImpl.setDelegate(WorkManagerImpl(context, Configuration.Builder().setDefaultProcessName(Application.getProcessName()).build()))
        signIn("1001", "stub-access-token")
        // This seed differs from the enrolled one. The migration must then leave no cached device
        // id and SecondaryStore not done.
        KeyStoreSeedStore.factory().storeSeed("1001", "not-the-enrolled-seed")
        runBlocking { MassiveEnrollmentManager.start(context) }
        assertNull(DeviceStorage.getCachedDeviceId())
        assertFalse(SecondaryStore().isDone())

        // The user without a seed: the massive enrollment flag is off (its default), so no worker.
        signIn("2002", "token-without-seed")
        runBlocking { MassiveEnrollmentManager.start(context) }
        // Zero WorkInfos under the unique name "enrollmentWorkerID" means nothing was enqueued for
        // the user without a seed.
        assertEquals(0, WorkManager.getInstance(context).getWorkInfosForUniqueWork("enrollmentWorkerID").get().size)
    }
}
