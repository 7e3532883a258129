/*
 * Adapts ViewAbilityAdSession to the ViewabilityTracker calls. trackEvent builds the ad session
 * from the builder and keeps the current session while the content URL is unchanged. Otherwise it
 * clears that session and makes a new one, or leaves none when the URL is null. observe hands a
 * view to the session, and the first stop after a new session starts measuring through
 * initFromTracker; the initialized flag keeps later stops from starting it again. start resets all
 * state, and checkViewability chains these steps when configuration is true.
 */
package com.quanerex.android.viewability.measurement

import android.view.View
import androidx.fragment.app.Fragment
import app.behaviours.FragmentListener
import com.quanerex.android.viewability.sdk.ViewabilityTracker
import com.quanerex.android.viewability.sdk.model.AdSession
import com.quanerex.android.viewability.ui.util.OmidObj
import omid.OmidPartner

class ViewabilityMeasurementTracker : ViewabilityTracker,
    FragmentListener {

    private var session: ViewAbilityAdSession? = null
    private var adSessionConfiguration: AdSessionTrackerConfiguration? = null
    private var contentUrl: String? = null
    private var initialized = false

    override suspend fun trackEvent(
        builder: AdSession.Builder
    ) {
        builder.setOptions(
            AdSessionTrackerConfiguration()
        )
        // build() needs a partner; callers such as Viewable set none, so the OMID clients' one is used.
        builder.setPartner(OmidObj.getCachedPartner() ?: OmidPartner())
        val ad = builder.build()
        val url = ad.contentUrl
        // The same content keeps its current session
        if (url != null && contentUrl == url) return
        session?.clear()
        contentUrl = url
        initialized = false
        session =
            url?.also {
                    // Only the first configuration is kept, yet a new session is built
                    // for each new url.
                    if (adSessionConfiguration == null) {
                        adSessionConfiguration = ad.measurementConfig
                    }
                }?.let {
                    ViewAbilityAdSession(it, ad.measurementConfig)
                }
    }

    override fun start() {
        initialized = false
        session?.clear()
        session = null
        contentUrl = null
        adSessionConfiguration = null
    }

    override fun stop() {
        when {
            initialized -> Unit
            else -> session?.initFromTracker()
        }
        initialized = true
    }

    override fun observe(view: View) {
        session?.attachView(view)
    }

    override fun pause() = Unit

    override fun resume() = Unit

    override suspend fun checkViewability(
        view: View,
        builder: AdSession.Builder,
        configuration: Boolean
    ) {
        trackEvent(builder)
        when {
            configuration -> {
                observe(view)
                // Runs after observe, so the view is stored before initFromTracker posts its
                // setup; the resume and pause calls after it do nothing.
                stop()
                resume()
                pause()
            }
            else -> Unit
        }
    }
    override fun onFragmentAttached(fragment: Fragment?){}

    override fun onFragmentDetached(fragment: Fragment?) {}
}
