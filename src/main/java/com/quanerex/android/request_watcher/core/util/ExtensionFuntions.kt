/*
 * Android UI helpers written as extension functions: clipboard copy with a toast on older
 * releases, keyboard hiding, a cast to the host AppCompatActivity, HTTP method label coloring,
 * click debouncing, fade transitions and toolbar navigation setup. They share no state, and each
 * debounced listener keeps its own enabled flag.
 */
package com.quanerex.android.request_watcher.core.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.quanerex.android.jaltebex.textview.SelteTec
import compat.ColorResolver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.resids.MiscIds
import app.resids.StringIds
import resources.BackStyleIcon
import app.resources7.IdResources

/**
 * Without a clipboard service the copy is skipped, but the toast still shows; an empty message
 * falls back to the doneMessage string.
 */
internal fun Context.copyToClipboard(label: String, textToCopy: String, message: String = "") {
    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
    val clip = ClipData.newPlainText(label, textToCopy)
    clipboard?.setPrimaryClip(clip)

    // The toast appears only below API level S (31).
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
        val msg = if (message.isEmpty()) getString(StringIds.doneMessage) else message
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }
}

internal fun View.hideKeyboard() {
    val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    inputMethodManager?.hideSoftInputFromWindow(windowToken, 0)
}

/**
 * Throws if the fragment is not attached or if its activity is not an AppCompatActivity.
 */
internal fun Fragment.requireAppCompatActivity(): AppCompatActivity = requireActivity() as AppCompatActivity

internal fun SelteTec.setHttpMethodBackground(method: String) {

    // Matching ignores case, so "get" gets the GET color; any other verb, for example "OPTIONS",
    // gets the default color.
    val httpMethodColor = when (method.uppercase()) {
        "GET" -> ColorResolver.getColor(context, IdResources.methodGetColor)
        "PUT" -> ColorResolver.getColor(context, IdResources.methodPutColor)
        "HEAD" -> ColorResolver.getColor(context, IdResources.methodHeadColor)
        "DELETE" -> ColorResolver.getColor(context, IdResources.methodDeleteColor)
        "POST" -> ColorResolver.getColor(context, IdResources.methodPostColor)
        "PATCH" -> ColorResolver.getColor(context, IdResources.methodPatchColor)
        else -> ColorResolver.getColor(context, IdResources.methodDefaultColor)
    }

    // Uses the current GradientDrawable background, or else the MiscIds.miscId drawable; mutate()
    // keeps the recolor from reaching other views that share its state.
    val drawable = ((this.background as? GradientDrawable) ?: (ColorResolver.getDrawable(context, MiscIds.miscId) as GradientDrawable)).mutate() as GradientDrawable
    drawable.setColor(httpMethodColor)
    background = drawable
}

internal fun View.setDebounceOnClickListener(debouncePeriod: Long = 500, onClick: () -> Unit) {
    val mainScope = CoroutineScope(Dispatchers.Main)
    var isEnabled = true

    // Clicks are ignored until debouncePeriod has passed since the last accepted one
    setOnClickListener {
        if (isEnabled) {
            // The flag is cleared before onClick runs, so clicks made during it are dropped too;
            // with 500 ms, clicks at 0 and 600 ms run and one at 300 ms does not.
            isEnabled = false
            onClick()
            mainScope.launch {
                delay(debouncePeriod)
                isEnabled = true
            }
        }
    }
}

/**
 * One fade pair serves both entering/exiting and popping, so back navigation fades too.
 */
internal fun FragmentTransaction.withFadeAnimations(): FragmentTransaction =
    setCustomAnimations(
        android.R.anim.fade_in,
        android.R.anim.fade_out,
        android.R.anim.fade_in,
        android.R.anim.fade_out
    )

internal fun Toolbar.setNavigationIconClickListener(iconRes: Int = BackStyleIcon.arrowLeft, onNavIconClick: () -> Unit) {
    setNavigationIcon(iconRes)
    setNavigationOnClickListener { onNavIconClick() }
}
