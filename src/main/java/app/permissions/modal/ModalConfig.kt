/*
 * Turns an untyped argument map into an ExplanatoryModal or a ForcedModal. The constructor only
 * reads values. Both builders run validate first, so a blank title or description throws
 * InvalidModalConfiguration instead of producing a modal. toResource supplies the resource both
 * modals share.
 */
package app.permissions.modal

import com.quanerex.android.mivitra.pagenativeactions.actions.permissions.model.InvalidModalConfiguration
import com.quanerex.android.mobile_permissions.permissions.enums.TypeResource
import com.quanerex.android.mobile_permissions.permissions.models.ExplanatoryModal
import com.quanerex.android.mobile_permissions.permissions.models.ForcedModal
import com.quanerex.android.mobile_permissions.permissions.models.Resource
import java.util.Locale

internal class ModalConfig(map: Map<*, *>?) {
    /**
     * A missing title or description becomes "" and later fails validation; a non-String value
     * fails the cast here at construction.
     */
    private val title: String = map?.get(TITLE) as String? ?: ""
    private val description: String = map?.get(DESCRIPTION) as String? ?: ""
    private val resourceId: String? = map?.get(RESOURCE_ID) as String?
    private val resourceType: String? = map?.get(RESOURCE_TYPE) as String?
    private val acceptButtonText: String? = map?.get(ACCEPT_BUTTON_TEXT) as String?
    private val denyButtonText: String? = map?.get(DENY_BUTTON_TEXT) as String?

    private fun toResource(): Resource {
        // resourceType is compared with each lowercased enum name without being lowercased itself,
        // so "illustration" matches ILLUSTRATION but "Illustration" does not. Null or unmatched
        // types fall back to ILLUSTRATION, and a null resourceId becomes "".
        val resource = TypeResource.values().firstOrNull { resourceType == it.name.lowercase(Locale.ROOT) }
            ?: TypeResource.ILLUSTRATION
        return Resource(resource, resourceId.orEmpty())
    }

    fun toExplanatoryModal(): ExplanatoryModal {
        this.validate()
        return ExplanatoryModal(title, description, toResource(), acceptButtonText, denyButtonText)
    }

    fun toForcedModal(): ForcedModal {
        this.validate()
        return ForcedModal(title, description, toResource(), acceptButtonText, denyButtonText)
    }

    private fun validate() {
        val isBlankTitle = title.isBlank()
        val isBlankDescription = description.isBlank()

        // Blank means empty or whitespace only; the message names whichever field is blank, or
        // both.
        val error = when {
            isBlankTitle && isBlankDescription -> ERROR_BOTH
            isBlankTitle && !isBlankDescription -> ERROR_TITLE
            !isBlankTitle && isBlankDescription -> ERROR_DESCRIPTION
            else -> null
        }

        error?.let { throw InvalidModalConfiguration(it) }
    }

    companion object {
        private const val TITLE = "title"
        private const val DESCRIPTION = "description"
        private const val RESOURCE_ID = "resourceId"
        private const val RESOURCE_TYPE = "resourceType"
        private const val ACCEPT_BUTTON_TEXT = "acceptButtonText"
        private const val DENY_BUTTON_TEXT = "denyButtonText"

        private const val ERROR_BOTH = "The 'title' and 'description' arguments cannot be null or empty."
        private const val ERROR_TITLE =
            "The modal configuration is invalid because the 'title' received is null or empty."
        private const val ERROR_DESCRIPTION =
            "The modal configuration is invalid because the 'description' received is null or empty."
    }
}
