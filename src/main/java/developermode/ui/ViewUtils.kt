/*
 * Small extensions for developer mode views: visibility shortcuts, conversion between Boolean and
 * switch status, keyboard hiding and a session-less component lookup.
 */
package developermode.ui

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.quanerex.android.jaltebex.switchandes.status.AndesSwitchStatus
import com.quanerex.android.commons.core.AbstractActivity
import com.quanerex.android.commons.core.behaviour.login.SessionLessComponent

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

/**
 * INVISIBLE keeps the view's layout space, unlike hide(), which uses GONE.
 */
fun View.makeInvisible() {
    visibility = View.INVISIBLE
}

/**
 * Declared on the nullable type, so a null status reads as unchecked.
 */
val AndesSwitchStatus?.isChecked: Boolean
    get() = this == AndesSwitchStatus.CHECKED

fun Boolean.toSwitchStatus(): AndesSwitchStatus =
    if (this) AndesSwitchStatus.CHECKED else AndesSwitchStatus.UNCHECKED

fun View.hideKeyboard() {
    val inputMethodManager =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // Passing 0 as flags hides the keyboard for this view's window without conditions.
    inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
}

/**
 * Looks up the session-less component, which may be missing (as RemedyBaseActivity does).
 */
fun AbstractActivity.clearSessionLess() {
    getComponent(SessionLessComponent::class.java)
}
