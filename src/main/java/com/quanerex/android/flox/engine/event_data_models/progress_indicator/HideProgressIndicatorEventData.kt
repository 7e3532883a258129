package com.quanerex.android.flox.engine.event_data_models.progress_indicator

import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

/**
 * Hides a Progress Indicator on screen.
 *
 * @param builder an instance of the Builder class.
 * @property containerBrickId ID of the container brick to hide.
 */
@Model
@JvmSuppressWildcards
class HideProgressIndicatorEventData(builder: Builder) : Serializable {

    /**
     * Read once at construction; later calls to the builder's setter do not change an instance
     * already built.
     */
    val containerBrickId: String? = builder.containerBrickId

    /**
     * Builder for creating [HideProgressIndicatorEventData] instances.
     */
    abstract class Builder {

        /**
         * ID of the container brick to hide.
         */
        abstract val containerBrickId: String?

        /**
         * Creates a new instance of [HideProgressIndicatorEventData] based on the attributes configured on this builder.
         *
         * @return a new instance of [HideProgressIndicatorEventData].
         */
        fun build() = HideProgressIndicatorEventData(this)

        /**
         * Sets the ID of the container to hide.
         * @param id the container brick ID.
         */
        abstract fun setContainerBrickId(id: String): Builder
    }
}
