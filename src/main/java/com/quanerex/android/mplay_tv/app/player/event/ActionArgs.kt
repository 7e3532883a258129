package com.quanerex.android.mplay_tv.app.player.event

/**
 * What travels on the player view's event stream: the UI actions that the events processor and
 * the player controls emit and the player view model reduces.
 */
interface ActionArgs
