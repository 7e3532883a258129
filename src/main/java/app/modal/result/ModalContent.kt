package app.modal.result

import android.graphics.drawable.Drawable
import app.callback.UnaryFunction
import andes.color.AndesColor
import resources.Colors

/**
 * Class that stores the main information of the modal.
 *
 */
class ModalContent(
    /**
     * It has the title that will be show in the modal.
     */
    val title: CharSequence? = null,
    /**
     * It has the subtitle that will be show in the modal.
     */
    val subtitle: CharSequence? = null,
    /**
     * It is the asset that will be show in the modal.
     */
    val assetDrawable: Drawable? = null,
    /**
     * It is the asset content description.
     */
    val assetContentDescription: String? = null,
    /**
     * It is the suspended drawable of the asset.
     */
    val suspendedDrawable: UnaryFunction? = null
) {

    /**
     * The leading suspended drawable.
     */
    internal var leadingSuspended: UnaryFunction? = null

    /**
     * The trailing suspended drawable.
     */
    internal var trailingSuspended: UnaryFunction? = null

    /**
     * Elevation asset
     */
    internal var elevation = AndesColor(Colors.elevation)

    /**
     * Equality uses only the five constructor values; leadingSuspended, trailingSuspended and
     * elevation are ignored, so contents differing only there compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ModalContent) return false
        if (title != other.title) return false
        if (subtitle != other.subtitle) return false
        if (assetDrawable != other.assetDrawable) return false
        if (assetContentDescription != other.assetContentDescription) return false
        if (suspendedDrawable != other.suspendedDrawable) return false
        return true
    }

    /**
     * Hashes the same five fields that equals compares, in the same order, so equal contents hash
     * alike; a null field contributes 0.
     */
    override fun hashCode(): Int {
        var result = title?.hashCode() ?: 0
        result = 31 * result + (subtitle?.hashCode() ?: 0)
        result = 31 * result + (assetDrawable?.hashCode() ?: 0)
        result = 31 * result + (assetContentDescription?.hashCode() ?: 0)
        result = 31 * result + (suspendedDrawable?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints only the constructor values under the AndesModalContent name; the internal suspended
     * drawables and elevation are left out.
     */
    override fun toString(): String {
        return "AndesModalContent(title=$title, subtitle=$subtitle, assetDrawable=$assetDrawable, assetContentDescription=$assetContentDescription, suspendedDrawable=$suspendedDrawable)"
    }
}
