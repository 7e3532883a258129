/*
 * Invisible trampoline that reads the `url` query parameter of its launching URI, wraps it in a
 * "url" `NavigationRequest` (an empty string if the parameter is absent) and starts the intent
 * `LinkIntentFactory` builds, if any. It then finishes in every case.
 */
package com.quanerex.android.user_blocker.activities

import navigation.NavigationRequest
import android.os.Bundle
import com.quanerex.android.commons.core.AbstractActivity
import com.quanerex.android.user_blocker.utils.LinkIntentFactory

class WebViewActivity : AbstractActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (intent.data != null) {
            val request = NavigationRequest.Builder(
                "url",
                intent.data?.getQueryParameter("url") ?: ""
            ).build()
            LinkIntentFactory.buildIntent(applicationContext, request)?.let {
                startActivity(it)
            }
        }
        finish()
    }
}
