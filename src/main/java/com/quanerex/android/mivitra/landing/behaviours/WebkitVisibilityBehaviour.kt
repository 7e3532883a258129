package com.quanerex.android.mivitra.landing.behaviours

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import app.behaviours.ActivityBehaviour
import app.resources3.WebKitLandingActivity

class WebkitVisibilityBehaviour : ActivityBehaviour() {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WebkitVisibilityBehaviour> = ParcelCreator()
    }

    /**
     * True when the activity was recreated by an orientation change, which suppresses appear and
     * disappear events.
     */
    private var webviewHasRotated = false

    override fun onStop() {
        super.onStop()
        // A rotation stops and resumes the activity; skipping the event keeps the web page from
        // seeing a spurious disappear.
        if (!webviewHasRotated) {
            sendWebViewEvent("view_disappeared")
        }
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        // Reads the flag back from the outgoing state bundle, so it reflects only what onCreate
        // put into the bundle it received.
        webviewHasRotated =
            savedInstanceState.getBoolean("webview_has_rotated", false)

        super.onSaveInstanceState(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        if (!webviewHasRotated) {
            sendWebViewEvent("view_appeared")
        }
    }

    override fun onCreate(bundle: Bundle) {
        // Checks whether the change that recreated the activity included orientation.
        webviewHasRotated = (activity?.changingConfigurations?.and(ActivityInfo.CONFIG_ORIENTATION) == ActivityInfo.CONFIG_ORIENTATION)
        bundle.putBoolean("webview_has_rotated", webviewHasRotated)
        super.onCreate(bundle)
    }

    private fun sendWebViewEvent(method: String) {
        // Events are sent only when the host activity is a WebKitLandingActivity; otherwise
        // nothing happens.
        val fragment = activity as? WebKitLandingActivity
        fragment?.webView?.postNativeRequest(method, null, null)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Only a placeholder int is written; the rotation flag is not parcelled and restores as
        // false.
        parcel.writeInt(1)
    }

    class ParcelCreator : Parcelable.Creator<WebkitVisibilityBehaviour> {
        override fun createFromParcel(parcel: Parcel): WebkitVisibilityBehaviour {
            parcel.readInt()
            return WebkitVisibilityBehaviour()
        }

        override fun newArray(size: Int): Array<WebkitVisibilityBehaviour?> {
            return arrayOfNulls(size)
        }
    }
}
