/*
 * Shows a title, a subtitle and one visual for a permission resource. showResource picks one of
 * three views: the illustration, a Canvas animation or a Lottie animation. The choice depends on
 * the resource type and, for LOTTIE, on a remote feature flag, and the other two views are hidden.
 */
package app.permissions.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.quanerex.android.everest_canvas.animation.component.CanvasAnimationView
import com.quanerex.android.mobile_permissions.permissions.enums.TypeResource
import com.quanerex.android.mobile_permissions.permissions.models.Resource
import app.lottie.loadCanvasAnimation
import app.lottie.loadLottieFromJson
import app.lottie.setImageFromResource
import com.quanerex.android.remote.configuration.keepnite.FeatureFlagChecker

/**
 * Checked on every LOTTIE call; when it is off, the Lottie view is used.
 */
private const val FEATURE_FLAG_CANVAS = "feature_flag_canvas_enabled"

class ResourceView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Attaching to this view makes the inflated layout its children.
     */
    private val binding = ResourceBinding.inflate(LayoutInflater.from(context), this, true)

    fun showResource(title: String?, subtitle: String?, resource: Resource?) {
        binding.title.text = title
        binding.subtitle.text = subtitle
        // With a null resource only the texts change; the visuals keep their earlier visibility.
        if (resource == null) return
        when (resource.type) {
            TypeResource.ILLUSTRATION -> {
                binding.animation.visibility = View.GONE
                binding.animationCanvas.visibility = View.GONE
                binding.illustration.visibility = View.VISIBLE
                binding.illustration.setImageFromResource(resource.id)
            }

            TypeResource.LOTTIE -> {
                // Read synchronously on each call, so a flag change applies from the next
                // showResource.
                val hasCanvasFF = FeatureFlagChecker.isFeatureEnabledSync(FEATURE_FLAG_CANVAS, false)
                if (hasCanvasFF) {
                    binding.animation.visibility = View.GONE
                    binding.animationCanvas.visibility = View.VISIBLE
                    binding.illustration.visibility = View.GONE
                    binding.animationCanvas.loadCanvasAnimation(resource.id)
                } else {
                    binding.animation.visibility = View.VISIBLE
                    binding.animationCanvas.visibility = View.GONE
                    binding.illustration.visibility = View.GONE
                    binding.animation.loadLottieFromJson(resource.id)
                }
            }

            else -> {}
        }
    }
}
