package com.quanerex.android.share.core

import app.logging.ContainerHolder
import com.quanerex.android.share.api.models.MimeTypes
import listener.CustomAction
import tracking.context.ProjectContext

public object ShareTracker {

    /**
     * Record the error thrown together with the share attributes
     *
     * @return the attributes sent with the error
     */
    public fun trackError(
        error: Throwable,
        mimeType: MimeTypes,
        managerMethod: ManagerMethod,
        options: ProjectContext
    ): Map<String, String> {
        // These keys match the ones sent by createTrackingEvent, so error and action records share
        // one attribute set.
        val attributes = mapOf(
            "mimeType" to mimeType.value,
            "methodUsed" to managerMethod.value,
            "project" to options.project,
            "context" to options.context
        )
        // The error goes to the config recorder, not to RUM actions.
        ContainerHolder.config.recordError(error, attributes)

        // The attributes are returned so callers can reuse or check exactly what was sent.
        return attributes
    }

    /**
     * Create and send a tracking action for a share call
     *
     * @return CustomAction
     */
    public fun createTrackingEvent(
        mimeType: MimeTypes,
        managerMethod: ManagerMethod,
        options: ProjectContext
    ): CustomAction {
        val attributes = mapOf(
            "mimeType" to mimeType.value,
            "methodUsed" to managerMethod.value,
            "project" to options.project,
            "context" to options.context
        )
        // Every share call is tagged with the same action name; calls differ only by their
        // attributes.
        val action = CustomAction("SHARE_CAPABILITY", attributes.toMutableMap())
        ContainerHolder.rum.onChanged(action)
        return action
    }
}
