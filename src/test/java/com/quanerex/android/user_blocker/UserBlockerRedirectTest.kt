/*
 * Exercises the user blocker flow against a local UserBlockerStub. RedirectActivity's result is
 * read as the first activity it starts. FinishActivity and LogOutActivity are driven directly with
 * deeplink intents, and ZalroLioRedirectWorker runs on a WorkManager installed by hand. setUp
 * points the service at the stub through a system property and fills BlockerState. tearDown clears
 * BlockerState and resets the ZalroLioPreferences and ZalroLioRepository singletons by reflection,
 * so no test sees data or an address left by another. The waits poll the main looper because the
 * results are not ready when setup returns.
 */
package com.quanerex.android.user_blocker

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import androidx.work.Configuration
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import androidx.work.impl.WorkManagerImpl
import com.quanerex.android.user_blocker.activities.FinishActivity
import com.quanerex.android.user_blocker.activities.LogOutActivity
import com.quanerex.android.user_blocker.activities.RedirectActivity
import com.quanerex.android.user_blocker.data.repositories.ZalroLioRepository
import com.quanerex.android.user_blocker.utils.BlockerState
import com.quanerex.android.user_blocker.utils.ZalroLioPreferences
import com.quanerex.android.user_blocker.workers.ZalroLioRedirectWorker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.UserBlockerStub

/**
 * The user blocker's check as ZalroLioBehaviour starts it: RedirectActivity asks the service
 * (the stand-in in stubs/userblocker) and opens the blocker's shield, or lets the user through.
 */
@RunWith(RobolectricTestRunner::class)
class UserBlockerRedirectTest {

    private lateinit var stub: UserBlockerStub
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * FinishActivity later reopens this intent, which the dismissal test checks by comparing its
     * data.
     */
    private val player = Intent(Intent.ACTION_VIEW, Uri.parse("mplay-tv://player?contentId=7"))

    @Before
    fun setUp() {
        stub = UserBlockerStub.start()
        // Set before any activity or worker builds the repository, because the repository keeps
        // the address it was built with.
        System.setProperty("user_blocker.api.url", stub.baseUrl() + "")
        // The host's part: work-runtime's start-up provider, which Robolectric does not run; work
        // runs only in the app's default process, which Robolectric leaves unnamed.
        WorkManagerImpl.setDelegate(WorkManagerImpl(app, Configuration.Builder().setDefaultProcessName(app.packageName).build()))
        // What the behaviour keeps before it starts the redirect: the screen the user was opening.
        BlockerState.getSharedInstance().pendingIntent = player
        BlockerState.getSharedInstance().dismissed = true
    }

    @After
    fun tearDown() {
        stub.close()
        System.clearProperty("user_blocker.api.url")
        BlockerState.getSharedInstance().clearState()
        // Nulling the static instance keeps redirect data saved in one test out of the next.
        ZalroLioPreferences::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        // The background check's repository (a singleton on this stand-in's address) has no screen to let it go.
        ZalroLioRepository::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    private fun redirect(): Intent {
        // createIntent builds the launch intent. setup runs create, start and resume, so the check
        // begins.
        val controller = Robolectric.buildActivity(RedirectActivity::class.java, RedirectActivity.createIntent(app)).setup()
        val started = waitForStart(controller.get())
        // Destroyed once it has started its target, so no redirect activity outlives the call.
        controller.destroy()
        return started
    }

    private fun waitForStart(activity: Activity): Intent {
        // Polls for up to 60 seconds, idling the main looper each round so results posted there
        // are delivered. The first started intent ends the wait, and a timeout throws.
        val deadline = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(activity).nextStartedActivity?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("nothing was started")
    }

    private fun waitForWork() {
        // Work counts as done once any request has SUCCEEDED or FAILED. A timeout simply ends the
        // loop, and the caller's assertions then report the failure.
        val done = WorkQuery.fromStates(listOf(WorkInfo.State.SUCCEEDED, WorkInfo.State.FAILED))
        val deadline = System.currentTimeMillis() + 60_000
        while (WorkManager.getInstance(app).getWorkInfos(done).get().isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    @Test
    fun aBlockedUserIsSentToTheShield() {
        val started = redirect()

        // For an active blocker the stub answers with the flow account_review, so the redirect
        // targets the shield deeplink with that flow id.
        assertEquals("mplay-tv://user-blocker/shield?flow_id=account_review", started.data.toString())
    }

    @Test
    fun onceTheShieldIsDismissedTheUserPasses() {
        // The shield's primary action: the finish deeplink that dismisses the flow.
        val finish = Intent(Intent.ACTION_VIEW, Uri.parse("mplay-tv://user-blocker/finish?dismiss=true"))
            .setPackage(app.packageName)
            .putExtra("extra_bundle_linkable", Bundle().apply { putString("flow_id", "account_review") })
        // With dismiss=true, FinishActivity reopens the pending player intent. waitForWork then
        // lets any work it enqueued finish before the second redirect.
        val finishActivity = Robolectric.buildActivity(FinishActivity::class.java, finish).setup().get()
        assertEquals(player.data, shadowOf(finishActivity).nextStartedActivity.data)
        waitForWork()

        // The pending intent is set again before the second redirect, as the behaviour does before
        // each one.
        BlockerState.getSharedInstance().pendingIntent = player
        val started = redirect()

        // After the dismissal, the redirect goes to the plain finish deeplink, without dismiss,
        // and the stored redirect data must be valid.
        assertEquals("mplay-tv://user-blocker/finish", started.data.toString())
        val resolved = app.packageManager.resolveActivity(started, 0)!!
        assertEquals(FinishActivity::class.java.name, resolved.activityInfo.name)
        assertTrue(ZalroLioPreferences.getInstance(app).redirectData!!.isValid())
    }

    @Test
    fun anUnreachableServiceFinishesWithTheBlockerOff() {
        // With the stub closed first, nothing is listening at the configured address.
        stub.close()

        val started = redirect()

        assertEquals(FinishActivity::class.java.name, started.component!!.className)
        // The default of true means this passes only if the extra is present and false.
        assertFalse(started.getBooleanExtra("EXTRA_SHOULD_BLOCK", true))
    }

    @Test
    fun theBackgroundCheckTurnsTheBlockerOnForAForcedBlocker() {
        // Starting from a disabled blocker makes the worker's effect visible.
        BlockerState.getSharedInstance().enabled = false

        // Enqueued on the WorkManager installed in setUp.
        WorkManager.getInstance(app).enqueue(OneTimeWorkRequest.Builder(ZalroLioRedirectWorker::class.java).build())
        waitForWork()

        assertTrue(BlockerState.getSharedInstance().enabled)
    }

    @Test
    fun theLogoutLinkSignsOutAndLeavesTheBlockedScreens() {
        val logout = Intent(Intent.ACTION_VIEW, Uri.parse("mplay-tv://user-blocker/logout")).setPackage(app.packageName)
        assertEquals(LogOutActivity::class.java.name, app.packageManager.resolveActivity(logout, 0)!!.activityInfo.name)

        val activity = Robolectric.buildActivity(LogOutActivity::class.java, logout).setup().get()

        val exit = shadowOf(activity).nextStartedActivity
        assertEquals("mplay-tv://home", exit.data.toString())
        // The CLEAR_TASK bit is set, so home replaces the screens already in the task.
        assertTrue(exit.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertTrue(activity.isFinishing)
        // After the logout, BlockerState holds no pending intent.
        assertEquals(null, BlockerState.getSharedInstance().pendingIntent)
    }
}
