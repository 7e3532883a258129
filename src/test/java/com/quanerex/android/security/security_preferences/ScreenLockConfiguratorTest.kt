/*
 * Exercises the screen lock as the app wires it at startup. Events published through
 * DataDispatcher and EventDispatcher, the ChallengeTracker flags and the process lifecycle
 * together decide whether an ordinary foreground screen gets a lock started on it.
 * STFErrorActivity serves only as that screen, driven through its controller so that it can be
 * stopped and restarted. setUp clears the tracker flags, makes the device secure, signs in user
 * "1001" and turns on its fallback_enabled setting; tearDown logs out and resets the shared
 * singletons.
 */
package com.quanerex.android.security.security_preferences

import android.app.KeyguardManager
import android.content.Intent
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import app.events4.EventDispatcher
import app.screenlock2.ScreenLockTracker
import app.screenlock3.TransactionInformation
import challenge.ApplicationHolder
import challenge.ChallengeTracker
import challenge.ScreenLockStorage
import com.quanerex.android.authentication.Authentication
import com.quanerex.android.authentication.AuthenticationManager
import com.quanerex.android.authentication.Session
import com.quanerex.android.authentication.logout.domain.model.LogoutMode
import com.quanerex.android.data_dispatcher.core.DataDispatcher
import com.quanerex.android.security_two_fa.core.error.presentation.STFErrorActivity
import com.quanerex.android.security_two_fa.syverix.exception.domain.QrTokenErrorException
import com.quanerex.android.userbiometric.LockScreenActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * The screen lock as the app starts it: ScreenLockConfigurator (Configurable services file) with
 * its subscribers, ScreenLockLifecycleCallbacks and SecurityActivityObserver (MainApplication).
 */
@RunWith(RobolectricTestRunner::class)
class ScreenLockConfiguratorTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Holds the ChallengeTracker singleton; its flags persist across tests, so setUp and tearDown
     * reset them.
     */
    private val session = ChallengeTracker.getInstance()

    @Before
    fun setUp() {
        session.setPending(false)
        session.setEnabled(false)
        session.setActive(false)
        session.setVisible(false)
        deviceLock(true)
        Authentication.setSession(
            Session("1001", "TESTUSER", "MLA", null, "stub-access-token", null, null, null, null, null, null, null)
        )
        // The storage key is the session's user id "1001".
        ScreenLockStorage.getInstance().putBoolean("1001", "fallback_enabled", true)
    }

    @After
    fun tearDown() {
        AuthenticationManager.getInstance().logout(LogoutMode.SOFT, "test")
        ShadowLooper.idleMainLooper()
        ScreenLockManager.instance = null
        ScreenLockStorage.instance = null
        ApplicationHolder.setApplication(null)
        session.setPending(false)
        session.setEnabled(false)
        session.setIgnoreScreenlock(false)
        session.setShown(false)
    }

    private fun deviceLock(secure: Boolean) {
        val keyguard = shadowOf(app.getSystemService(KeyguardManager::class.java))
        keyguard.setIsDeviceSecure(secure)
        keyguard.setIsKeyguardSecure(secure)
    }

    /**
     * Returns the controller rather than the activity, so tests can pause, stop and restart the
     * same screen.
     */
    private fun screen() = Robolectric.buildActivity(
        STFErrorActivity::class.java,
        Intent(app, STFErrorActivity::class.java).putExtra(STFErrorActivity.EXTRA_EXCEPTION, QrTokenErrorException("tx-1", 404))
    ).setup()

    /**
     * Cast to LifecycleRegistry so the test can push process events by hand.
     */
    private fun process() = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry

    @Test
    fun returningToTheAppAsksForTheScreenLock() {
        DataDispatcher.publish("auth_event_topic", bundleOf("event_type" to "login_success"))
        // Right after a login_success event the re-authentication is not yet expired, so the
        // screen's first start asks for nothing.
        assertFalse(ScreenLockManager.getInstance().isReauthExpired)

        val screen = screen()
        assertNull(shadowOf(screen.get()).nextStartedActivityForResult)

        // The app goes to the background and comes back.
        process().handleLifecycleEvent(Lifecycle.Event.ON_START)
        // The order matters: the process gets ON_START, the screen stops, the process gets
        // ON_STOP, then the screen restarts, as when the app goes to the background and returns.
        screen.pause().stop()
        process().handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        screen.restart()

        val lock = shadowOf(screen.get()).nextStartedActivityForResult
        // The lock is started on the restarted screen with request code 5954 and the flow
        // "app-screen-lock", and starting it clears pending.
        assertEquals(5954, lock.requestCode)
        assertEquals(ScreenLockActivity::class.java.name, lock.intent.component!!.className)
        val flow = lock.intent.getParcelableExtra<TransactionInformation>("transaction.information")!!
        assertEquals("app-screen-lock", flow.transactionType)
        assertFalse(session.isPending)
    }

    @Test
    fun theSignInEventsReachTheScreenLock() {
        ScreenLockTracker().trackFaceAuthUsed()
        // The method is stored under a key prefixed with the user id.
        assertEquals("facetec", ScreenLockStorage.getInstance().preferences.getString("1001.validation_method", null))

        EventDispatcher.dispatch("auth_sso", bundleOf())
        assertEquals(ScreenLockManager.OnboardingType.FROM_SSO, ScreenLockManager.getInstance().onboardingType)

        session.setPending(true)
        DataDispatcher.publish("auth_event_topic", bundleOf("login_post_logout_action" to "post logout event in execution"))
        assertFalse(session.isPending)
        // The post-logout event clears pending and removes the stored validation method.
        assertNull(ScreenLockStorage.getInstance().preferences.getString("1001.validation_method", null))
    }

    @Test
    fun aTrackedFlowAfterTheLoginExpiredAsksForTheDeviceLock() {
        // The two-factor enrollment marks its flow before it starts; no login time is stored.
        session.setEnabled(true)
        // With the flag enabled and no stored login time, the screen's first start already asks
        // for a lock, here through LockScreenActivity with "from" set to "background".
        val screen = screen()
        val lock = shadowOf(screen.get()).nextStartedActivityForResult
        assertEquals(5954, lock.requestCode)
        assertEquals(LockScreenActivity::class.java.name, lock.intent.component!!.className)
        assertEquals("background", lock.intent.getStringExtra("from"))
    }

    @Test
    fun aStartIsLeftAloneOnceWhenSkippedAndAlwaysWithoutADeviceLock() {
        // The login web view asks to skip the next lock.
        session.setPending(true)
        session.setIgnoreScreenlock(true)
        val screen = screen()
        assertNull(shadowOf(screen.get()).nextStartedActivityForResult)
        // This start uses up the skip, while pending stays set.
        assertFalse(session.isIgnoreScreenlock)
        assertTrue(session.isPending)

        deviceLock(false)
        screen.pause().stop().restart()
        // Without a device lock no lock starts, even though pending is still true.
        assertNull(shadowOf(screen.get()).nextStartedActivityForResult)
        assertTrue(session.isPending)
    }
}
