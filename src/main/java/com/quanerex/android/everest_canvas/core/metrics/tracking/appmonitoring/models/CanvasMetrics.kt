/*
 * Describes where an image load happened, for metrics: the module, the component, an optional
 * resource type, and a project context. The context falls back to a shared default with project
 * and context both set to unknown. Each enum carries a string value beside its constant name. The
 * companion picks a resource type from a load source, going by its type and whether it is a valid
 * URL.
 */
package com.quanerex.android.everest_canvas.core.metrics.tracking.appmonitoring.models

import urlvalidation.isValidUrl

data class CanvasMetrics(
    val module: Module,
    val component: Component,
    val resourceType: ResourceType?,
    val canvasContext: ProjectContext = DEFAULT_CONTEXT
) {

    enum class ResourceType(val value: String) {
        REMOTE_IMAGE("remoteImage"),
        LOCAL_REBRANDING("localRebranding"),
        LOCAL_STANDARD("localStandard"),
        ODR("odr")
    }

    enum class Module(val value: String) {
        CANVAS_COMPOSE("canvas-compose"),
        ODR("odr"),
        CORE("core"),
        SHIMMER("shimmer"),
        ANIMATION("animation"),
        ANIMATION_COMPOSE("animation-compose"),
        SHIMMER_COMPOSE("shimmer-compose"),
    }

    enum class Component(val value: String) {
        CANVAS_MANAGER("CanvasManager"),
        CANVAS_IMAGE("CanvasImage"),
        CANVAS_IMAGE_VIEW("CanvasImageView"),
        CANVAS_IMAGE_VIEW_EXTENSION("CanvasImageViewExtension"),
        CANVAS_SHIMMER("CanvasShimmerFrameLayout"),
        CANVAS_SHIMMER_COMPOSE("CanvasShimmerCompose"),
        CANVAS_ANIMATION_MANAGER("CanvasAnimationManager"),
        CANVAS_ANIMATION("CanvasAnimation"),
        CANVAS_ANIMATION_VIEW("CanvasAnimationView"),
        CANVAS_ANIMATION_VIEW_EXTENSION("CanvasAnimationViewExtension"),
    }

    companion object {
        /**
         * Built once per process; a builder failure here fails class
         * initialization.
         */
        private val DEFAULT_CONTEXT = ProjectContext.Builder()
            .setContext("unknown")
            .setProject("unknown")
            .build()

        /**
         * The checks run in order, so the URL test must come before the plain String test or every
         * string would map to ODR. A string passing isValidUrl gives REMOTE_IMAGE, any other
         * string gives ODR, and null or a non-string gives LOCAL_STANDARD. LOCAL_REBRANDING is
         * never returned here.
         */
        fun resolveResourceType(source: Any?): ResourceType {
            return when {
                source is String && isValidUrl(source) ->
                    ResourceType.REMOTE_IMAGE
                source is String ->
                    ResourceType.ODR
                else ->
                    ResourceType.LOCAL_STANDARD
            }
        }
    }
}
