/*
 * Forwards back presses to the web page while at least one callback key is registered, sending one
 * back_pressed JavaScript call per key. Back presses are caught through the EventRouter when one
 * is given, otherwise through an OnBackPressedCallback on the activity's dispatcher. Removing the
 * last key tears this down.
 */
package com.quanerex.android.mivitra.pagenativeactions.api

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import backpress.EventRouter
import com.quanerex.android.mivitra.core.WebKitView
import app.resources4.ApplicationHooks
import weakref.weak

class BackCallbackApi(
    lifecycleOwner: LifecycleOwner?,
    webKitView: WebKitView?,
    fragment: Fragment?,
    private val navigationRegistrar: EventRouter?,
) {

    /**
     * Weak delegates: reads return null once the object is collected, which turns the calls that
     * use it into no-ops.
     */
    private val lifecycleOwner by weak(lifecycleOwner)
    private val fragment by weak(fragment)
    private val webKitView by weak(webKitView)

    private val callbackKeys = mutableSetOf<String>()
    private var backCallback: OnBackPressedCallback? = null

    /**
     * Only a fragment implementing ApplicationHooks receives the handler; otherwise nothing is
     * dispatched.
     */
    private fun addNavigationComponentCallback(navigationRegistrar: EventRouter) {
        (fragment as? ApplicationHooks)?.run { navigationRegistrar.dispatch(this, ::runCallback) }
    }

    fun removeDefaultCallback() {
        removeCallback(BACK_PRESSED_FUNCTION_NAME)
    }

    fun removeCallback(callbackKey: String) {
        callbackKeys.remove(callbackKey)
        // Interception ends only when no key remains; with a registrar, a handler that always
        // returns false is dispatched to the fragment.
        if (callbackKeys.isEmpty()) {
            backCallback?.remove()
            backCallback = null
            navigationRegistrar?.run {
                val hostFragment = fragment
                if (hostFragment is ApplicationHooks) {
                    dispatch(hostFragment) {
                        false
                    }
                }
            }
        }
    }

    fun addDefaultCallback() {
        addCallback(BACK_PRESSED_FUNCTION_NAME)
    }

    fun addCallback(callbackKey: String) {
        callbackKeys.add(callbackKey)
        if (backCallback == null) {
            val backCallbackListener = object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    runCallback()
                }
            }
            // backCallback stays null on this path, so each later addCallback dispatches
            // runCallback to the registrar again.
            if (navigationRegistrar != null) {
                // Back presses are routed through the registrar; no dispatcher callback is kept
                addNavigationComponentCallback(navigationRegistrar)
                return
            } else {
                lifecycleOwner?.let {
                    fragment?.activity?.onBackPressedDispatcher?.addCallback(it, backCallbackListener)
                }
            }
            backCallback = backCallbackListener
        }
    }

    fun runCallback(): Boolean {
        // Keys are sent in set order, each passed as callback_key; true is returned even when no
        // key or view exists.
        callbackKeys.forEach { key ->
            webKitView?.executeJavascriptMethod(
                method = BACK_PRESSED_METHOD_ARG,
                args = mapOf("callback_key" to key)
            )
        }
        return true
    }

    companion object {
        private const val BACK_PRESSED_FUNCTION_NAME = "backPressedNativeArgs"
        private const val BACK_PRESSED_METHOD_ARG = "back_pressed"
    }
}
