/*
 * Carries the callbacks that the exit screen's accept and cancel buttons run.
 */
package com.quanerex.android.mplay_tv.app.uicomponents.screen.exit

data class AttrsExitScreen(
    val onAccept: () -> Unit,
    val onCancel: () -> Unit
)
