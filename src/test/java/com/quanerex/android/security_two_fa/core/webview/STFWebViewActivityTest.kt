/*
 * Opens STFWebViewActivity with a link that carries a page URL. It then checks that the screen
 * rewrote its own intent into the web container's link and loaded the page in a WebView. setUp
 * starts a local page server before each test and enables WebView support in the package manager's
 * shadow. tearDown drives the activity through pause, stop and destroy before closing that server,
 * so the server outlives the screen.
 */
package com.quanerex.android.security_two_fa.core.webview

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Looper
import android.webkit.WebView
import com.quanerex.android.mivitra.page.ui.WebkitPageFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.PageStub

@RunWith(RobolectricTestRunner::class)
class STFWebViewActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var stub: PageStub
    private var controller: ActivityController<STFWebViewActivity>? = null

    @Before
    fun setUp() {
        stub = PageStub.start()
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_WEBVIEW, true)
    }

    @After
    fun tearDown() {
        // controller stays null if the test fails before the activity is built, and the safe calls
        // then skip the lifecycle steps.
        controller?.pause()?.stop()?.destroy()
        stub.close()
    }

    @Test
    fun itsPageOpensInTheWebViewContainer() {
        val page = stub.baseUrl() + "/landing?title=Security"
        // Uri.encode escapes the page's own ? and = (as %3F and %3D), so they stay inside the url
        // parameter instead of becoming parameters of the outer link.
        val intent = Intent(app, STFWebViewActivity::class.java).setData(Uri.parse("stf://webview?url=" + Uri.encode(page)))
        controller = Robolectric.buildActivity(STFWebViewActivity::class.java, intent).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val activity = controller!!.get()

        // The screen's link became the container's: the page on engine 2, opened without authentication.
        val data = activity.intent.data!!
        assertEquals("webview", data.host)
        assertEquals("2", data.getQueryParameter("webkit-engine"))
        assertEquals("none", data.getQueryParameter("authentication_mode"))
        // single() throws unless the fragment manager holds exactly one fragment, so a second
        // fragment also fails the test.
        val fragment = activity.supportFragmentManager.fragments.single() as WebkitPageFragment
        val web = fragment.getWebView()!!.getChildAt(0) as WebView
        assertEquals(page.replace("http://", "https://"), shadowOf(web).lastLoadedUrl)
    }
}
