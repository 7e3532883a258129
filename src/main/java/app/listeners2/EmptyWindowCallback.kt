/*
 * Implements every Window.Callback method as a no-op. Void callbacks do nothing, boolean ones
 * return false so nothing is reported as handled, and those that return a View or ActionMode
 * return null. Both overloads of onSearchRequested and onWindowStartingActionMode are overridden
 * with the same empty behaviour.
 */
package app.listeners2

import android.view.ActionMode
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.SearchEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent

/**
 * Holds no state, so one instance can be shared. Any window that uses it as its callback passes
 * its events to no other handler.
 */
class EmptyWindowCallback : Window.Callback {
    public override fun onWindowAttributesChanged(params: WindowManager.LayoutParams?) {
    }

    public override fun onContentChanged() {
    }

    public override fun onWindowFocusChanged(hasFocus: Boolean) {
    }

    public override fun onAttachedToWindow() {
    }

    public override fun onDetachedFromWindow() {
    }

    public override fun onPanelClosed(featureId: Int, menu: Menu) {
    }

    /**
     * False from the menu and panel hooks below means no menu is accepted or shown and no item
     * selection is consumed.
     */
    public override fun onMenuOpened(featureId: Int, menu: Menu): Boolean {
        return false
    }

    public override fun onCreatePanelMenu(featureId: Int, menu: Menu): Boolean {
        return false
    }

    public override fun onMenuItemSelected(featureId: Int, item: MenuItem): Boolean {
        return false
    }

    public override fun onPreparePanel(featureId: Int, view: View?, menu: Menu): Boolean {
        return false
    }

    public override fun onCreatePanelView(featureId: Int): View? {
        return null
    }

    /**
     * Each dispatch method returns false, which reports the event as not consumed.
     */
    public override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        return false
    }

    public override fun dispatchKeyShortcutEvent(event: KeyEvent?): Boolean {
        return false
    }

    public override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        return false
    }

    public override fun dispatchTrackballEvent(event: MotionEvent?): Boolean {
        return false
    }

    public override fun dispatchGenericMotionEvent(event: MotionEvent?): Boolean {
        return false
    }

    public override fun dispatchPopulateAccessibilityEvent(event: AccessibilityEvent?): Boolean {
        return false
    }

    override fun onSearchRequested(): Boolean {
        return false
    }

    /**
     * Returning null lets the window present the action mode itself instead of receiving one from
     * this callback.
     */
    override fun onWindowStartingActionMode(callback: ActionMode.Callback?): ActionMode? {
        return null
    }

    override fun onActionModeStarted(mode: ActionMode?) {
    }

    override fun onActionModeFinished(mode: ActionMode?) {
    }

    override fun onSearchRequested(searchEvent: SearchEvent?): Boolean {
        return false
    }

    override fun onWindowStartingActionMode(
        callback: ActionMode.Callback?,
        type: Int
    ): ActionMode? {
        return null
    }
}
