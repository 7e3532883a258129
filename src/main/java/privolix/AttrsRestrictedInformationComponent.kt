package privolix

import com.quanerex.android.mplay_tv.app.uicomponents.component.restricted.RestrictedInformationType
import com.quanerex.android.mplay_tv.app.utils.types.ContentTypes

/**
 * Utility class meant to provide attributes required by the component
 * meant to show restricted information
 *
 * @param type Represents the type of the information
 * @param stringValue The string value to show
 * @param contentType The ContentType to show
 */

data class AttrsRestrictedInformationComponent(
    val type: RestrictedInformationType,
    val stringValue: String? = null,
    val contentType: ContentTypes? = null
)
