/*
 * Models the five kinds of searchbox icon as a closed hierarchy, each pairing its payload with the
 * StyleProvider that measures and draws it. Icon and IconAsync measure with the default size,
 * Image and ImageAsync with the large size, and Text renders its string. The async kinds keep a
 * placeholder drawable plus a suspend loader. withImage swaps a loaded drawable in by mapping each
 * kind to its synchronous counterpart. Each subclass defines equality by its own constructor
 * values.
 */
package searchbox.icon

import android.graphics.drawable.Drawable

/**
 * source is fixed at construction by each subclass, so changing an icon's look means building a
 * new instance, as withImage does.
 */
sealed class SearchboxIcon(val source: StyleProvider) {

    // Async variants fall back to their synchronous counterpart; text icons stay unchanged.
    fun withImage(image: Drawable): SearchboxIcon = when (this) {
        is Icon -> Icon(image)
        is IconAsync -> Icon(image)
        is Image -> Image(image)
        is ImageAsync -> Image(image)
        is Text -> this
    }

    /**
     * Equality and hash use only the drawable, so two Icons wrapping equal drawables are equal
     * even though each builds its own ImageSource.
     */
    class Icon(val image: Drawable) :
        SearchboxIcon(ImageSource(image)) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Icon) return false

            if (image != other.image) return false

            return true
        }

        override fun hashCode(): Int {
            return image.hashCode()
        }

        override fun toString(): String {
            return "Icon(image=$image)"
        }
    }

    /**
     * The source's createDrawable returns the placeholder, and the loader is exposed through the
     * source's getStyle.
     */
    class IconAsync(val placeholder: Drawable, val suspendedDrawable: suspend () -> Drawable?) :
        SearchboxIcon(SuspendedImageSource(placeholder, suspendedDrawable)) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is IconAsync) return false

            if (placeholder != other.placeholder) return false
            // The loader is compared as an object, so equal placeholders alone do not make two
            // async icons equal.
            if (suspendedDrawable != other.suspendedDrawable) return false

            return true
        }

        override fun hashCode(): Int {
            var result = placeholder.hashCode()
            result = 31 * result + suspendedDrawable.hashCode()
            return result
        }

        override fun toString(): String {
            return "IconAsync(placeholder=$placeholder, suspendedDrawable=$suspendedDrawable)"
        }
    }

    /**
     * Like Icon, but backed by DrawableSource, so it measures with the large size.
     */
    class Image(val image: Drawable) : SearchboxIcon(DrawableSource(image)) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Image) return false

            if (image != other.image) return false

            return true
        }

        override fun hashCode(): Int {
            return image.hashCode()
        }

        override fun toString(): String {
            return "Image(image=$image)"
        }
    }

    /**
     * Large-size counterpart of IconAsync, backed by SuspendedDrawableSource.
     */
    class ImageAsync(val placeholder: Drawable, val suspendedDrawable: suspend () -> Drawable?) :
        SearchboxIcon(SuspendedDrawableSource(placeholder, suspendedDrawable)) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ImageAsync) return false

            if (placeholder != other.placeholder) return false
            if (suspendedDrawable != other.suspendedDrawable) return false

            return true
        }

        override fun hashCode(): Int {
            var result = placeholder.hashCode()
            result = 31 * result + suspendedDrawable.hashCode()
            return result
        }

        override fun toString(): String {
            return "ImageAsync(placeholder=$placeholder, suspendedDrawable=$suspendedDrawable)"
        }
    }

    /**
     * TextSource turns the string into a drawable when asked, and equality depends on the string
     * alone.
     */
    class Text(val text: String) :
        SearchboxIcon(TextSource(text)) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Text) return false

            if (text != other.text) return false

            return true
        }

        override fun hashCode(): Int {
            return text.hashCode()
        }

        override fun toString(): String {
            return "Text(text=$text)"
        }
    }
}
