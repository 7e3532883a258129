/*
 * Abstract FrameLayout base for a view bound to a model of type M, also holding a horizontal
 * margin and widget event data, component id and section id. Its listener properties keep nothing:
 * each getter returns null and each setter drops the value, unless a subclass overrides the open
 * ones.
 */
package com.quanerex.android.wallet.home.api.multiwidget.widget.view

import android.widget.FrameLayout

import eventlistener.EventListener
import printlistener.PrintListener
import deeplinklistener.DeepLinkListener

@Suppress("TooManyFunctions")
abstract class WidgetView<M> : FrameLayout {

    open var horizontalMargin: Int = 0

    // Listeners are not stored here; the accessors are no-ops unless overridden
    open var deepLinkListener: DeepLinkListener?
        get() = null
        set(value) {}

    open var eventListener: EventListener?
        get() = null
        set(value) {}

    open var model: M? = null

    var printListener: PrintListener?
        get() = null
        set(value) {}

    var eventDataWidget: Map<Any, Any>? = null

    var componentIdWidget: String? = null

    var sectionIdWidget: String? = null

    protected constructor() : super(null)
}
