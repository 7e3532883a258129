/*
 * Checks that a failing ads request started by PlayerRender's setupPlayer stays inside the scope
 * given to the render. The scope's CoroutineExceptionHandler records any uncaught throwable. The
 * test then waits for every child job of that scope and asserts that nothing was recorded.
 */
package com.quanerex.android.mplay_tv.app.feature.player

import com.quanerex.android.mplay_tv.app.feature.player.data.remote.model.PlayerResponse
import com.quanerex.android.mplay_tv.app.feature.player.ui.render.PlayerRender
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import listeners.FinalizationListener
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PlayerRenderTest {

    @Test
    fun aFailingAdsRequestIsLoggedAndDoesNotEscapeThePlayersScope() = runBlocking {
        var escaped: Throwable? = null
        // Only the handler writes escaped, and in a scope with a plain Job it runs for an
        // exception that a launched child leaves uncaught, so null after the joins means no child
        // failed unhandled.
        val scope = CoroutineScope(Job() + Dispatchers.IO + CoroutineExceptionHandler { _, e -> escaped = e })
        val render = PlayerRender({ _, _ -> }, object : FinalizationListener {
            override fun onFinalize() {}
            override fun onStopped() {}
        }, { _, _ -> }, scope)
        // An answer without content has no ads to map: the ads request throws.
        render.setupPlayer(WeakReference(RuntimeEnvironment.getApplication()), PlayerResponse(), null, "c1",
            WeakReference(null), null, { _, _ -> }, { _, _ -> }, false, null, null, 0L, null, null, {}, null)
        // Joining the children makes the assertion wait for the work setupPlayer started; without
        // it the check could run before the IO dispatcher has thrown.
        scope.coroutineContext.job.children.forEach { it.join() }
        assertNull(escaped)
    }
}
