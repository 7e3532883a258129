package com.quanerex.android.flox.engine.event_data_models.progress_indicator

import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

/**
 * Shows a Progress Indicator on screen.
 *
 * @param builder an instance of the Builder class.
 * @property brickId the progress indicator brick ID.
 * @property containerBrickId ID of the container brick to show.
 */
@Model
@JvmSuppressWildcards
class ShowProgressIndicatorEventData(builder: Builder) : Serializable {

    /**
     * Copied from the builder at construction, so each build() snapshots the builder's current
     * values.
     */
    val brickId: String? = builder.brickId

    /**
     * Nullable because the builder may never have had its container ID set.
     */
    val containerBrickId: String? = builder.containerBrickId

    /**
     * Builder for creating [ShowProgressIndicatorEventData] instances.
     */
    abstract class Builder {

        /**
         * ID of the progress indicator brick.
         */
        abstract val brickId: String?

        /**
         * ID of the container brick to show.
         */
        abstract val containerBrickId: String?

        /**
         * Creates a new instance of [ShowProgressIndicatorEventData] based on the attributes configured on this builder.
         *
         * @return a new instance of [ShowProgressIndicatorEventData].
         */
        fun build() = ShowProgressIndicatorEventData(this)

        /**
         * Sets the ID of the container to show.
         * @param id container brick ID.
         */
        abstract fun setContainerBrickId(id: String): Builder

        /**
         * Sets the ID of the progress indicator brick.
         * @param id brick ID.
         */
        abstract fun setBrickId(id: String): Builder
    }
}
