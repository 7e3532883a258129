package com.bitmovin.player.ui.web.ad

import android.view.View

fun View.hideView() {
    setInvisible(this)
}

fun View.showView() {
    setVisible(this)
}

// The visibility change is posted to the view's message queue.
private fun setInvisible(view: View) {
    // A hide posted after a pending show runs after it, so the last call wins.
    view.post { if (view.visibility != View.INVISIBLE) setInvisibleNow(view) }
}

private fun setInvisibleNow(view: View) {
    view.visibility = View.INVISIBLE
}

// The visibility change is posted to the view's message queue.
private fun setVisible(view: View) {
    // A show posted after a pending hide runs after it, so the last call wins.
    view.post { if (view.visibility != View.VISIBLE) setVisibleNow(view) }
}

private fun setVisibleNow(view: View) {
    view.visibility = View.VISIBLE
}
