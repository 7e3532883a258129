/*
 * Shows or hides the soft keyboard for a view, picking one of two paths from a remote feature flag
 * read on a background dispatcher. With the flag on, the deferred path checks that the view is
 * attached, that the fragment or activity host is usable and that the view can take focus, then
 * posts the IME call to the view and logs any exception. With the flag off, the immediate path
 * calls the input method manager directly without those checks.
 */
package com.quanerex.android.mivitra.utils

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.quanerex.android.remote.configuration.keepnite.FeatureFlagChecker
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import logging.ErrorLogger

internal object KeyboardHelper {

    // When the guard flag is on, the keyboard is only touched after checking view and host state.
    @JvmStatic
    suspend fun hideKeyboard(
        view: View?,
        context: Context?,
        tag: String,
        fragmentValidations: FragmentValidations? = null,
        dispatcher: CoroutineDispatcher = Dispatchers.IO
    ) {
        // withContext waits for its async child before returning, so await only hands back the
        // finished flag, and the code after it runs on the caller's context again.
        val isGuardEnabled = withContext(dispatcher) { async { isKeyboardGuardEnabled() } }.await()
        if (isGuardEnabled) {
            hideKeyboardDeferred(view, context, tag, fragmentValidations)
        } else {
            hideKeyboardNow(view, context)
        }
    }

    @JvmStatic
    suspend fun showKeyboard(
        view: View?,
        context: Context,
        tag: String,
        dispatcher: CoroutineDispatcher = Dispatchers.IO
    ) {
        val isGuardEnabled = withContext(dispatcher) { async { isKeyboardGuardEnabled() } }.await()
        if (isGuardEnabled) {
            showKeyboardDeferred(view, context, tag)
        } else {
            showKeyboardNow(view, context)
        }
    }

    @JvmStatic
    fun isViewAttached(view: View?): Boolean {
        // All three must hold; a view detached from its window reports no usable token for the
        // IME.
        return view != null && view.isAttachedToWindow && view.windowToken != null
    }

    private suspend fun isKeyboardGuardEnabled(): Boolean {
        return FeatureFlagChecker.isAsyncFeatureEnabled("is_webkit_keyboard_guards_enabled", false)
    }

    private fun hideKeyboardDeferred(
        view: View?,
        context: Context?,
        tag: String,
        fragmentValidations: FragmentValidations?
    ) {
        try {
            // A null fragmentValidations skips the fragment check, so only attachment decides
            // here.
            if (!isViewAttached(view) || isFragmentNotReady(fragmentValidations)) return

            val inputMethodManager = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return

            // If no editor is taking text there is nothing to hide, so no post is queued.
            if (!inputMethodManager.isAcceptingText) return

            // The posted block runs on a later pass of the view's message loop, outside this try,
            // so hideSoftInputSafely catches and logs on its own.
            view?.post { hideSoftInputSafely(inputMethodManager, view, tag) }
        } catch (e: Exception) {
            ErrorLogger.logError(tag, e)
        }
    }

    /**
     * For example, null gives false (ready), while isAdded true and isResumed false gives true
     * (not ready).
     */
    private fun isFragmentNotReady(fragmentValidations: FragmentValidations?): Boolean =
        fragmentValidations != null && (!fragmentValidations.isAdded || !fragmentValidations.isResumed)

    private fun hideSoftInputSafely(
        inputMethodManager: InputMethodManager,
        view: View,
        tag: String
    ) {
        try {
            inputMethodManager.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        } catch (e: Exception) {
            ErrorLogger.logError(tag, e)
        }
    }

    private fun hideKeyboardNow(view: View?, context: Context?) {
        val inputMethodManager = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager

        // Unlike the deferred path, nothing here is caught, so an exception reaches the caller.
        if (inputMethodManager != null && inputMethodManager.isAcceptingText) {
            val windowToken = view?.windowToken
            windowToken?.let {
                inputMethodManager.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }
        }
    }

    private fun showKeyboardDeferred(
        view: View?,
        context: Context,
        tag: String
    ) {
        try {
            if (!isViewAttached(view)) return

            val host = context as? Activity
            // A context that is not an Activity skips this check; && binds tighter than ||.
            if (host != null && host.isFinishing || host != null && host.isDestroyed) return

            // requestFocus returns false when the view cannot take focus, and then no keyboard is
            // requested.
            if (view == null || !view.requestFocus()) return

            view.post { showSoftInputSafely(context, view, tag) }
        } catch (e: Throwable) {
            ErrorLogger.logError(tag, e)
        }
    }

    private fun showSoftInputSafely(
        context: Context,
        view: View,
        tag: String
    ) {
        try {
            val inputMethodManager = context.getSystemService(InputMethodManager::class.java)
            // Lookup by class can return null, so the call is skipped rather than failing.
            inputMethodManager?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        } catch (e: Throwable) {
            ErrorLogger.logError(tag, e)
        }
    }

    private fun showKeyboardNow(view: View?, context: Context) {
        // No attachment or host checks are made on this path, only focus.
        if (view != null && view.requestFocus()) {
            val inputMethodManager = context.getSystemService(InputMethodManager::class.java)
            inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    /**
     * Callers pass a snapshot of their fragment's added and resumed state for isFragmentNotReady.
     */
    data class FragmentValidations(
        val isAdded: Boolean,
        val isResumed: Boolean
    )
}
