/*
 * Fade-out counterpart for "fade_out" events: the view is animated out over the event's duration,
 * and both the final Android visibility and the reported Visibility come from the data's
 * invisibilityType.
 */
package com.quanerex.android.addresses.core.framework.flox.events.performer

import android.view.View
import com.quanerex.android.addresses.core.framework.flox.bricks.data.constraints.core.Visibility
import com.quanerex.android.addresses.core.framework.flox.events.data.FadeEventData
import com.quanerex.android.addresses.core.presentation.widgets.extensions.fadeOut

/**
 * Event performer that fades out a brick.
 */
@addresses.flox.Performer(key = "fade_out", dataType = com.quanerex.android.addresses.core.framework.flox.events.data.FadeEventData::class)
internal class FadeOutEventPerformer : FadeEventPerformer() {

    override fun applyFade(view: View, data: FadeEventData, onComplete: () -> Unit) {
        // The Android constant passed here and the value resolveVisibility returns both come from
        // invisibilityType, so the two agree.
        view.fadeOut(data.duration, data.invisibilityType.androidVisibility, onComplete)
    }

    override fun resolveVisibility(data: FadeEventData): Visibility = data.invisibilityType
}
