/*
 * Drives a LoginLoadingListener by hand on a minimal host screen. The test publishes loading
 * events on a DataDispatcherBridge topic that the listener is subscribed to, and a subscriber on
 * EventDispatcher's "login_finish" topic records the event type of each finish the flow sends. The
 * order is fixed: Loading must come first so that the spinner exists as the content's first child,
 * Success then hides that same view, and Error is checked only after the looper's clock moves on.
 * Both subscriptions are removed at the end, so later tests' events reach neither of them.
 */
package com.quanerex.android.login

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.datadispatcher.DataDispatcherBridge
import app.events4.EventDispatcher
import app.events4.EventSubscriber
import app.login.loading.LoginLoadingListener
import com.quanerex.android.commons.data.dispatcher.ThreadMode
import com.quanerex.android.login.api.LoginExceptionCode
import com.quanerex.android.login.api.LoginRequestException
import com.quanerex.android.login.event.LoginLoadingEvent
import com.quanerex.android.mplay_tv.R
import loginviews.LoginViewController
import loginviews.TransactionalViewController
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The loading overlay of the login deep link screen follows the flow's loading events: a spinner
 * while the first transaction is requested, hidden once a step is shown, and on an error the
 * flow's cancellation on its finish topic.
 */
@RunWith(RobolectricTestRunner::class)
class LoginLoadingTest {

    /**
     * Implements LoginDeepLinkView with the least the listener needs: a coordinator that holds one
     * empty FrameLayout, which is the loading view. The other members return fixed values or do
     * nothing.
     */
    class Host : AppCompatActivity(), LoginDeepLinkView {
        lateinit var coordinator: CoordinatorLayout
        lateinit var content: FrameLayout

        override fun onCreate(savedInstanceState: Bundle?) {
            // The theme is set before super.onCreate, so the base class's setup already sees it.
            setTheme(R.style.Theme_MplayTv)
            super.onCreate(savedInstanceState)
            coordinator = CoordinatorLayout(this)
            content = FrameLayout(this)
            coordinator.addView(content)
            setContentView(coordinator)
        }

        override fun getCoordinatorLayout() = coordinator
        override fun getEmail(): String? = null
        override fun getRegistrationUri(): Uri? = null
        /**
         * The content starts with no children, so the child at index 0 that the test reads later
         * can only be one the overlay added.
         */
        override fun getLoadingView(): View = content
        override fun isRegistrationEnabled() = true
        override fun isRegistrationShown() = true
        override fun startLogin(p0: Boolean, p1: Uri?) = Unit
    }

    /**
     * The event is put into a Bundle as a Serializable and published on the same topic the overlay
     * subscribes to below.
     */
    private fun send(publisher: DataDispatcherBridge, event: LoginLoadingEvent) =
        publisher.publish("login_loading_event_topic", Bundle().apply { putSerializable("login_loading_event_key", event) })

    @Test
    fun theSpinnerFollowsTheFlowAndAnErrorCancelsTheLogin() {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        val publisher = DataDispatcherBridge()
        // The overlay gets the host's loading view, two view controllers built on the host, and
        // the publisher that the test also sends through.
        val overlay = LoginLoadingListener(
            host.loadingView, false, LoginViewController(host, true), TransactionalViewController(host), false, publisher,
        )
        publisher.subscribe("login_loading_event_topic", overlay)
        val finished = mutableListOf<String?>()
        // Records only each finish's "event_type", read as a CharSequence. Its engine class and
        // thread mode come from SubscriberDefaults.
        val finishListener = object : EventSubscriber {
            override fun engineClass(): Class<*>? = app.events4.SubscriberDefaults.getEngineClass(this)
            override fun onEvent(bundle: Bundle) { finished.add(bundle.getCharSequence("event_type")?.toString()) }
            override fun threadMode(): ThreadMode = app.events4.SubscriberDefaults.getThreadMode(this)
        }
        EventDispatcher.subscribe("login_finish", finishListener)

        send(publisher, LoginLoadingEvent.Loading)
        shadowOf(Looper.getMainLooper()).idle()
        // After Loading and an idle, the content's first child must be the ProgressBar, or the
        // cast fails.
        val spinner = host.content.getChildAt(0) as ProgressBar
        assertEquals(View.VISIBLE, spinner.visibility)

        send(publisher, LoginLoadingEvent.Success)
        shadowOf(Looper.getMainLooper()).idle()
        // The same view is hidden with GONE, not removed, so the reference taken above still
        // applies.
        assertEquals(View.GONE, spinner.visibility)

        send(publisher, LoginLoadingEvent.Error(LoginRequestException(LoginExceptionCode.NETWORK)))
        // The clock is moved on 400 ms rather than just idled, so work posted with a delay up to
        // then also runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        // Comparing with a one-item list means a second finish, or one of another type, also fails
        // the test.
        assertEquals(listOf("login_cancelled"), finished)
        EventDispatcher.unsubscribe("login_finish", finishListener)
        publisher.unsubscribe("login_loading_event_topic", overlay)
    }
}
