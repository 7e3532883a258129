/*
 * Shows a user's photo or, failing that, up to two initials, by swapping between a photo view and
 * a text fallback view in one inflated row. bindImage chooses the path. No name and no image gives
 * a bundled default avatar, a null or empty URL gives initials, and anything else goes to
 * loadImage. loadImage asks the shared CanvasManager to load the URL with a listener. That
 * listener shows initials while the photo loads and switches to the photo only on success.
 */
package com.quanerex.android.mplay_tv.app.uicomponents.component.user

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import compat.ColorResolver
import app.ui.binding.TextImageRowBinding
import app.canvas3.CanvasManager
import app.image2.ImageLoadListener
import app.resources.ColorIds
import app.resources.DrawableIds
import app.data.AttrsUserComponentImage

class UserImageComponent(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs) {

    var binding: TextImageRowBinding? = null

    init {
        if (binding == null) {
            binding = TextImageRowBinding.inflate(LayoutInflater.from(context), this, true)
        }
    }

    fun setInitials(name: String?): TextImageRowBinding? {
        return binding?.apply {
            // Keeps only uppercase letters, in order, and at most two: "Ab Cd Ef" gives "AC",
            // while an all-lowercase name gives an empty string.
            val initials = name?.filter { it.isUpperCase() }?.take(2).orEmpty()
            userComponentFallbackImage.setText(initials)
            userComponentFallbackImage.setTextColor(ColorResolver.resolve(context, ColorIds.initialsTextColor))
            userComponentPhotoImage.visibility = GONE
            userComponentFallbackImage.visibility = VISIBLE
        }
    }

    fun bindImage(attrs: AttrsUserComponentImage): TextImageRowBinding? {
        return binding?.also { binding ->
            if (attrs.name.isNullOrEmpty() && attrs.image == null) {
                binding.userComponentPhotoImage.visibility = VISIBLE
                binding.userComponentFallbackImage.visibility = GONE
                binding.userComponentPhotoImage.setImageResource(DrawableIds.defaultAvatar)
                // This return leaves bindImage itself, not just the lambda, so loadImage is
                // skipped.
                return binding
            }
            loadImage(binding, attrs)
        }
    }

    fun loadImage(binding: TextImageRowBinding, attrs: AttrsUserComponentImage) {
        // Catches both null and empty URLs; a null or empty name still reaches setInitials here
        // and yields blank initials.
        if (attrs.image.isNullOrEmpty()) {
            setInitials(attrs.name)
            return
        }

        val canvasManager = CanvasManager.getInstance()

        canvasManager.loadWithCallback(
             context = context,
             source = attrs.image,
             imageView = binding.userComponentPhotoImage,
             callback = object : ImageLoadListener {
                 override fun onLoadStarted(placeholder: Drawable?) {
                     // Puts initials in the slot as a placeholder while the photo loads.
                     setInitials(attrs.name)
                 }

                 override fun onLoadSuccess(result: Drawable) {
                     // The fallback view is hidden here, so only the photo stays visible.
                     binding.userComponentPhotoImage.visibility = VISIBLE
                     binding.userComponentFallbackImage.visibility = GONE
                 }

                 // A failed photo leaves the initials that onLoadStarted showed.
                 override fun onLoadFailed(placeholder: Drawable?, throwable: Throwable?) = Unit

                 override fun onLoadCleared(placeholder: Drawable?) {
                     // Only logs; the views keep whatever state they had when the load was
                     // cleared.
                     android.util.Log.d("CanvasMigration", "Loading image: ${attrs.image} - ${placeholder?.toString()}")
                 }
             }
        )
    }
}
