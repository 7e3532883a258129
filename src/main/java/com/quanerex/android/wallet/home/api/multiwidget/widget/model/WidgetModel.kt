/*
 * Declares no members, so any class can implement it without adding code.
 */
package com.quanerex.android.wallet.home.api.multiwidget.widget.model

interface WidgetModel
