/*
 * Adapts CardView to Viewable by supplying the tracker slot, refresh subscriber and a lifecycle
 * taken from the context's owner, so the interface's lifecycle-bound start and stop logic runs on
 * this card.
 */
package com.quanerex.android.viewability.ui.builtin

import android.content.Context
import androidx.cardview.widget.CardView
import androidx.lifecycle.Lifecycle
import com.quanerex.android.viewability.sdk.ViewabilityTracker
import com.quanerex.android.viewability.ui.util.ViewUtils
import app.events4.EventSubscriber as Subscriber
import app.ui3.findLifecycleOwner

/**
 * CardView that measures its viewability through [Viewable].
 * @see Viewable
 */
open class ViewableCardView : CardView, Viewable {

    protected constructor(context: Context) : super(context)

    override var omidClient: ViewabilityTracker? = null

    override val subscriber: Subscriber
        get() = subscriberLazy.value

    /**
     * Must be assigned before newStartMeasurement runs, because that call subscribes this card to
     * refresh events.
     */
    lateinit var subscriberLazy: Lazy<Subscriber>

    override lateinit var onFinishLifeCycle: ViewUtils

    /**
     * Throws if the context has no lifecycle owner.
     */
    override val lifecycle: Lifecycle
        get() = context.findLifecycleOwner()!!.lifecycle

    override fun stopMeasurement() {
        finishMeasurement()
    }
}
