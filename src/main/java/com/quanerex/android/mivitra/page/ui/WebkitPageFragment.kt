package com.quanerex.android.mivitra.page.ui

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.quanerex.android.authentication.Authentication
import com.quanerex.android.mivitra.webkitcomponent.WebViewComponent

/**
 * A web page screen: the page named by its deep link's `url` parameter loads in the web-view
 * container. The class is not in the tree; it is written from its callers (the login and
 * two-factor web-view screens, the reauth blocker, the navigation strategy and the refresh
 * controller), with the members they call.
 */
class WebkitPageFragment : Fragment() {

    var container: WebViewComponent? = null
        private set

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View =
        WebViewComponent(inflater.context, null).also { container = it }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadPage()
    }

    override fun onDestroyView() {
        container = null
        super.onDestroyView()
    }

    /** Pull to refresh: the page loads again. */
    fun onRefresh() = reloadPage()

    fun reloadPage() {
        container?.webView?.reload()
    }

    private fun loadPage() {
        val deeplink = arguments?.getString(ARG_DEEPLINK)?.let(Uri::parse) ?: return
        val url = deeplink.getQueryParameter("url") ?: return
        // "authentication_mode=none" opens the page without the user's token.
        val token = if (deeplink.getQueryParameter("authentication_mode") == "none") null else Authentication.getAccessToken()
        container?.queueScript(url, token)
    }

    companion object {
        private const val ARG_DEEPLINK = "webkit_page_deeplink"

        @JvmStatic
        fun newInstance(deeplink: Uri?): WebkitPageFragment =
            WebkitPageFragment().apply { arguments = bundleOf(ARG_DEEPLINK to deeplink?.toString()) }
    }
}
