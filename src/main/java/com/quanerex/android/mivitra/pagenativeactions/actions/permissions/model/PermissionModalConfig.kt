package com.quanerex.android.mivitra.pagenativeactions.actions.permissions.model

import com.quanerex.android.mobile_permissions.permissions.enums.TypeResource
import com.quanerex.android.mobile_permissions.permissions.models.Resource

/**
 * Wrapper to read all the data received from web in order to display the
 * permission modal customised.
 */
class PermissionModalConfig(map: Map<String, String?>) {
    /**
     * This property communicates the title of the custom modal as part of the
     * configuration.
     */
    val title: String? by map.withDefault { "" }

    /**
     * This property communicates the description of the custom modal as part of the
     * configuration.
     */
    val description: String? by map.withDefault { "" }

    /**
     * This property defines the ID of the resource that will be used based on the
     * [TypeResource]. Defines an asset from Android's resource system.
     */
    val resourceId: String? by map.withDefault { null }

    /**
     * This property defines the type of resource that will be used as the preview asset
     * that is shown inside the custom modal.
     *
     * @see TypeResource
     */
    val resourceType: String? by map.withDefault { "" }

    /**
     * The text that should be shown in the allow button of the custom modal.
     */
    val acceptButtonText: String? by map.withDefault { null }

    /**
     * The text that should be shown in the deny button of the custom modal.
     */
    val denyButtonText: String? by map.withDefault { null }

    /**
     * Used to represent a permission model by the permissions library. This is built using the
     * arguments that the web sends to this class.
     *
     * @return [Resource] which represents the custom modal specified by the web
     */
    fun toResource(): Resource {
        // The match is against the lowercase enum name, so "illustration" matches but
        // "ILLUSTRATION" does not; anything unmatched, including the default "", falls back to
        // ILLUSTRATION.
        val type = TypeResource.values().firstOrNull {
            resourceType == it.name.lowercase()
        } ?: TypeResource.ILLUSTRATION
        // A missing resource id becomes an empty string, since Resource is built with a non-null
        // id.
        val id = resourceId.orEmpty()

        return Resource(type, id)
    }

    /**
     * Validate a [PermissionModalConfig] object and communicates whether the configuration sent from
     * web is valid or not.
     *
     * @throws InvalidModalConfiguration Thrown whenever the configuration received is invalid.
     */
    @Throws(InvalidModalConfiguration::class)
    fun validate() {
        // Title and description must both be non-empty; each branch names which of them is missing
        // so the page gets a specific message.
        val errorMessage = when {
            title.isNullOrEmpty() && description.isNullOrEmpty() ->
                "The 'title' and 'description' arguments cannot be null or empty."

            title.isNullOrEmpty() && !description.isNullOrEmpty() ->
                "The modal configuration is invalid because the 'title' received is null or empty."

            !title.isNullOrEmpty() && description.isNullOrEmpty() ->
                "The modal configuration is invalid because the 'description' received is null or empty."

            else -> null
        }

        // A valid configuration returns normally; only an invalid one throws.
        errorMessage?.run {
            throw InvalidModalConfiguration(this)
        }
    }
}
