/*
 * Checks where ActionExecutor runs a RecordingAction whose state is Requested, depending on
 * whether the ClientContext says its client shows its own loading. execute launches the call in
 * the activity's lifecycleScope and pumps the main looper until a result is set. RecordingAction
 * appends the simple class name of the client it ran from to a shared companion list, which setUp
 * clears. Without its own loading, the client gets a successful result before the action runs, and
 * AsyncActionExecutorActivity is started; building that screen from the started intent runs the
 * action there. With its own loading, the action runs on the calling activity and nothing is
 * started.
 */
package com.quanerex.android.mobile_actions

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.lifecycle.lifecycleScope
import client.ClientContext
import com.quanerex.android.mobile_actions.core.base.Action
import com.quanerex.android.mobile_actions.core.executor.ActionExecutor
import com.quanerex.android.mobile_actions.core.ui.AsyncActionExecutorActivity
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** An action that asks for a loading and records the client it ran from. */
class RecordingAction : Action<Unit> {
    /**
     * The simple class name of context.client tells a test which activity ran the action.
     */
    override suspend fun execute(context: ClientContext): Result<Unit> {
        ranFrom += context.client.javaClass.simpleName
        return Result.success(Unit)
    }

    /**
     * Every instance reports Requested, so the tests vary only the client's providesLoading flag.
     */
    override suspend fun state(): Action.State = Action.State.Requested()

    companion object {
        // One list shared by all instances, so the action built in execute and the one the async
        // screen runs both record into it.
        val ranFrom = mutableListOf<String>()
    }
}

@RunWith(RobolectricTestRunner::class)
class AsyncActionExecutorTest {

    @Before
    fun setUp() = RecordingAction.ranFrom.clear()

    private fun idleUntil(done: () -> Boolean) {
        // A ten-second wall-clock cap ends the loop if the condition never holds, so the test
        // fails on its asserts instead of hanging.
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            // Sleeping between idles gives work on other threads time to post back to the main
            // looper.
            Thread.sleep(10)
        }
    }

    private fun execute(activity: Activity, providesLoading: Boolean): Result<Unit>? {
        var result: Result<Unit>? = null
        (activity as androidx.appcompat.app.AppCompatActivity).lifecycleScope.launch {
            // The coroutine body runs only when the main looper is idled, which idleUntil does
            // until this assignment happens.
            result = ActionExecutor.execute(ClientContext(activity, providesLoading), RecordingAction())
        }
        idleUntil { result != null }
        return result
    }

    @Test
    fun aRequestedActionFromAClientWithoutLoadingRunsOnTheAsyncScreen() {
        val client = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity::class.java).setup().get()

        assertTrue(execute(client, providesLoading = false)!!.isSuccess)
        // Success is returned although nothing has been recorded yet: without client loading, the
        // action has not run at this point.
        assertTrue(RecordingAction.ranFrom.isEmpty())

        val opened = shadowOf(client).nextStartedActivity
        assertEquals(AsyncActionExecutorActivity::class.java.name, opened.component!!.className)
        // Building the screen from the intent the client started is what runs the action.
        val screen = Robolectric.buildActivity(AsyncActionExecutorActivity::class.java, opened).setup().get()
        // The screen finishes itself once the action is done.
        idleUntil { screen.isFinishing }

        assertEquals(listOf("AsyncActionExecutorActivity"), RecordingAction.ranFrom)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun aClientThatShowsItsOwnLoadingRunsTheActionInPlace() {
        val client = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity::class.java).setup().get()

        assertTrue(execute(client, providesLoading = true)!!.isSuccess)

        assertEquals(listOf("AppCompatActivity"), RecordingAction.ranFrom)
        // Null means no screen was started from the client.
        assertNull(shadowOf(client).nextStartedActivity)
    }

    @Test
    fun theAsyncScreenWithoutAnActionJustCloses() {
        // An explicit intent with no extras, so the screen has no action to run.
        val intent = Intent(org.robolectric.RuntimeEnvironment.getApplication(), AsyncActionExecutorActivity::class.java)
        val screen = Robolectric.buildActivity(AsyncActionExecutorActivity::class.java, intent).setup().get()
        idleUntil { screen.isFinishing }
        assertTrue(screen.isFinishing)
    }
}
