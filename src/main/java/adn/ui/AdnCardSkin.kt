/*
 * Wraps the two image banner bindings behind one sealed type, so callers can use the container and
 * thumbnail image without knowing which layout was inflated. Each skin also keeps the context of
 * its binding's root view.
 */
package adn.ui

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding2.ImageBannerBinding
import app.binding2.ImageOverlayBinding

sealed interface AdnCardSkin {

    val container: View
    val thumbnailImage: ImageView

    class ThumbnailSkin(val binding: ImageOverlayBinding) : AdnCardSkin {
        val context: Context = binding.root.context
        override val container: ConstraintLayout = binding.container
        override val thumbnailImage: ImageView = binding.image
    }

    class HomeMpThumbnailSkin(val binding: ImageBannerBinding) : AdnCardSkin {
        val context: Context = binding.root.context
        override val container: ConstraintLayout = binding.container
        override val thumbnailImage: ImageView = binding.image
    }
}
