/*
 * Fade-in variant of FadeEventPerformer for "fade_in" events: it animates the brick's view in over
 * the event's duration and reports VISIBLE as the resulting visibility, whatever the data holds.
 */
package com.quanerex.android.addresses.core.framework.flox.events.performer

import android.view.View
import com.quanerex.android.addresses.core.framework.flox.bricks.data.constraints.core.Visibility
import com.quanerex.android.addresses.core.framework.flox.events.data.FadeEventData
import com.quanerex.android.addresses.core.presentation.widgets.extensions.fadeIn

/**
 * Event performer that fades in a brick.
 */
@addresses.flox.Performer(key = "fade_in", dataType = com.quanerex.android.addresses.core.framework.flox.events.data.FadeEventData::class)
internal class FadeInEventPerformer : FadeEventPerformer() {

    override fun applyFade(view: View, data: FadeEventData, onComplete: () -> Unit) {
        // onComplete is forwarded to fadeIn unchanged.
        view.fadeIn(data.duration, onComplete)
    }

    override fun resolveVisibility(data: FadeEventData): Visibility = Visibility.VISIBLE
}
