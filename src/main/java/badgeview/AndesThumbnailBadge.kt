/*
 * Stacks three children in one frame: the thumbnail, a centred text label over it, and a badge
 * view pinned to the bottom-end corner. Setting a badge replaces the previous badge view and
 * resizes the thumbnail to match the badge's size. The badge's icon type picks its colour, or its
 * pill type by name. The thumbnail type set later also decides whether the label is shown.
 */
package badgeview

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import badge.ActionArgs
import badgecolor.BadgeColor
import com.quanerex.android.jaltebex.badge.AndesBadgeDot
import com.quanerex.android.jaltebex.badge.AndesBadgeIconPill
import com.quanerex.android.jaltebex.badge.AndesBadgePill
import com.quanerex.android.jaltebex.badge.icontype.AndesBadgeIconType
import com.quanerex.android.jaltebex.badge.size.AndesBadgePillSize
import com.quanerex.android.jaltebex.badge.type.AndesBadgeType
import com.quanerex.android.jaltebex.textview.SelteTec
import com.quanerex.android.jaltebex.thumbnail.AndesThumbnail
import com.quanerex.android.jaltebex.thumbnail.size.AndesThumbnailSize
import com.quanerex.android.jaltebex.thumbnail.type.AndesThumbnailType
import thumbnail.AdIterator

/**
 * Design-system thumbnail with a badge on its lower corner: the thumbnail shows an image, an icon
 * or a short text, and the badge is a pill with a text, a dot or an icon pill in the colour of its
 * type. The badge's size sets the thumbnail's.
 */
class AndesThumbnailBadge(
    context: Context,
    badge: ActionArgs,
    thumbnailType: AndesThumbnailType,
    text: String,
) : FrameLayout(context) {

    private val thumbnail = AndesThumbnail(context)
    private val label = SelteTec(context).apply { gravity = Gravity.CENTER }
    /**
     * Kept so the next setBadgeComponent can remove the old badge before adding the new one; it is
     * null only until init's first setBadgeComponent.
     */
    private var badgeView: View? = null

    var badgeComponent: ActionArgs = badge
        private set

    init {
        thumbnail.type = thumbnailType
        // Children are added in drawing order: the thumbnail first, then the label above it, and
        // the badge last so it draws over both.
        addView(thumbnail, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(label, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER))
        setText(text)
        setBadgeComponent(badge)
    }

    fun setImage(image: Drawable) {
        thumbnail.image = image
    }

    fun setText(text: String) {
        label.text = text
    }

    fun getText(): String = label.text.toString()

    /** An image fills the round frame, an icon stands inside it, a text hides the image. */
    fun setThumbnailType(type: AdIterator) {
        thumbnail.type = when (type) {
            AdIterator.Image -> AndesThumbnailType.IMAGE_CIRCLE
            AdIterator.Icon -> AndesThumbnailType.ICON
            AdIterator.Text -> AndesThumbnailType.EMPTY
        }
        label.visibility = if (type == AdIterator.Text) VISIBLE else GONE
    }

    fun setBadgeComponent(badge: ActionArgs) {
        badgeComponent = badge
        // Removing the old view before adding the new one keeps exactly one badge in the frame,
        // however often this is called.
        badgeView?.let { removeView(it) }
        val view = when (badge) {
            is ActionArgs.Pill -> {
                // The thumbnail size is found through the badge size's enum name, and each branch
                // repeats this lookup for its own size type.
                thumbnail.size = AndesThumbnailSize.fromString(badge.size.name)
                AndesBadgePill(context).apply {
                    setType(AndesBadgeType.fromString(badge.type.name))
                    // Picks the pill by the size's ordinal: ordinals 0, 1 and 2 are below the
                    // limit of 3 and get SMALL, while ordinal 3 and later get LARGE.
                    setPillSize(if (badge.size.ordinal < SMALL_PILL_LIMIT) AndesBadgePillSize.SMALL else AndesBadgePillSize.LARGE)
                    // A null text shows as an empty pill text.
                    setText(badge.text.orEmpty())
                }
            }
            is ActionArgs.Dot -> {
                thumbnail.size = AndesThumbnailSize.fromString(badge.size.name)
                AndesBadgeDot(context).apply { color = badge.type.toBadgeColor() }
            }
            is ActionArgs.IconPill -> {
                thumbnail.size = AndesThumbnailSize.fromString(badge.size.name)
                AndesBadgeIconPill(context).apply { color = badge.type.toBadgeColor() }
            }
        }
        addView(view, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.END))
        badgeView = view
    }

    /**
     * Dots and icon pills take their colour from this mapping, while the text pill maps its type
     * by name onto a badge type.
     */
    private fun AndesBadgeIconType.toBadgeColor(): BadgeColor = when (this) {
        AndesBadgeIconType.SUCCESS -> BadgeColor.Positive
        AndesBadgeIconType.WARNING -> BadgeColor.Caution
        AndesBadgeIconType.ERROR -> BadgeColor.Negative
        AndesBadgeIconType.HIGHLIGHT -> BadgeColor.Default
    }

    private companion object {
        /** Thumbnails below 48 dp carry the small pill. */
        const val SMALL_PILL_LIMIT = 3
    }
}
