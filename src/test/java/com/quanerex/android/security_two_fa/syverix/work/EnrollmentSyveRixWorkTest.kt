/*
 * Builds a WorkManager for the test process, signs in user 2002 and enqueues EnrollmentSyveRixWork
 * under its tag. It then polls the request's WorkInfo until the work reaches a finished state or
 * 20 seconds pass. The assertions require the work to end FAILED with no seed stored under 2002,
 * and tearDown logs the session out.
 */
package com.quanerex.android.security_two_fa.syverix.work

import android.app.Application
import android.os.Looper
import androidx.work.Configuration
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import app.signing.KeyStoreSeedStore
import com.quanerex.android.authentication.Authentication
import com.quanerex.android.authentication.AuthenticationManager
import com.quanerex.android.authentication.Session
import com.quanerex.android.authentication.logout.domain.model.LogoutMode
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * The massive enrollment's worker as WorkManager runs it (the request MassiveEnrollmentManager
 * enqueues): with the in-app TOTP flag at its default (off) the device has no group id, so the
 * worker enrolls nothing and fails without retrying.
 */
@RunWith(RobolectricTestRunner::class)
class EnrollmentSyveRixWorkTest {

    private val context = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        AuthenticationManager.getInstance().logout(LogoutMode.SOFT, "test")
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun withoutInAppTotpTheWorkerEnrollsNothing() {
        // setDelegate makes WorkManager.getInstance return this instance, configured with the
        // current process's name as its default process.
        WorkManagerImpl.setDelegate(WorkManagerImpl(context, Configuration.Builder().setDefaultProcessName(Application.getProcessName()).build()))
        Authentication.setSession(
            Session("2002", "TESTUSER", "MLB", null, "token-without-seed", null, null, null, null, null, null, null)
        )
        val request = OneTimeWorkRequest.Builder(EnrollmentSyveRixWork::class.java).addTag("enrollmentWorkerTAG").build()
        WorkManager.getInstance(context).enqueue(request)

        var info: WorkInfo? = null
        val end = System.currentTimeMillis() + 20_000
        // Each pass advances the main looper's clock by 100 ms, sleeps 50 ms for the worker's
        // threads and reads the WorkInfo again, with get() blocking until the lookup resolves.
        // info starts null and the deadline lies 20 seconds ahead, so the loop runs at least once
        // and info!! below has a value.
        while (System.currentTimeMillis() < end && info?.state?.isFinished != true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
            info = WorkManager.getInstance(context).getWorkInfoById(request.id).get()
        }
        assertEquals(WorkInfo.State.FAILED, info!!.state)
        assertNull(KeyStoreSeedStore.factory().getSeedKey("2002"))
    }
}
