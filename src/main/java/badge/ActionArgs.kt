package badge

import com.quanerex.android.jaltebex.badge.icontype.AndesBadgeIconType
import com.quanerex.android.jaltebex.thumbnail.badge.size.AndesThumbnailBadgeDotSize
import com.quanerex.android.jaltebex.thumbnail.badge.size.AndesThumbnailBadgePillSize

/**
 * The badge that a thumbnail badge carries on its corner: a pill with a text, a dot or an icon
 * pill, each in the colour of its type and sized to the thumbnail.
 */
sealed class ActionArgs {

    data class Pill(
        val type: AndesBadgeIconType,
        val text: String?,
        val size: AndesThumbnailBadgePillSize,
    ) : ActionArgs()

    data class Dot(
        val type: AndesBadgeIconType,
        val size: AndesThumbnailBadgeDotSize,
    ) : ActionArgs()

    data class IconPill(
        val type: AndesBadgeIconType,
        val size: AndesThumbnailBadgePillSize,
    ) : ActionArgs()
}
