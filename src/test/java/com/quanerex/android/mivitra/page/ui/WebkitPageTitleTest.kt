package com.quanerex.android.mivitra.page.ui

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.webkit.WebView
import com.quanerex.android.mplay_tv.R
import com.quanerex.android.uicomponents.toolbar.MeliToolbar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * The page's title: a deep link with `use_web_title=true` puts the loaded page's own title in the
 * screen's toolbar once the load finishes (UseWebTitleInterceptor on the load-finished chain);
 * without it the toolbar keeps its title.
 */
@RunWith(RobolectricTestRunner::class)
class WebkitPageTitleTest {
    private var controller: ActivityController<BasePageActivity>? = null

    @After
    fun tearDown() {
        controller?.pause()?.stop()?.destroy()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Opens the page, and plays the web view's part: the page titled "Offers" finishes loading. */
    private fun openAndFinish(query: String): MeliToolbar {
        val url = "https://pages.example/landing"
        val deeplink = Uri.parse("mplay-tv://webview/?authentication_mode=none$query&url=" + Uri.encode(url))
        controller = Robolectric.buildActivity(BasePageActivity::class.java, Intent(Intent.ACTION_VIEW, deeplink)).setup()
        idle()
        val fragment = controller!!.get().supportFragmentManager.fragments.single() as WebkitPageFragment
        val webView = fragment.getWebView()!!.getChildAt(0) as WebView
        shadowOf(webView).pushEntryToHistory("Offers")
        shadowOf(webView).webViewClient.onPageFinished(webView, url)
        idle()
        return fragment.requireView().findViewById(R.id.page_toolbar)
    }

    @Test
    fun aPageAskedToUseItsTitleShowsItInTheToolbar() {
        assertEquals("Offers", openAndFinish("&use_web_title=true").title?.toString())
    }

    @Test
    fun withoutUseWebTitleTheToolbarKeepsItsTitle() {
        assertNotEquals("Offers", openAndFinish("").title?.toString())
    }
}
