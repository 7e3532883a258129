/*
 * Builds and binds the container for a form brick. build makes an empty FrameLayout on the Flox
 * activity. bind then adds the view of the brick's first child and subscribes to validation
 * results under the brick id. Each result dispatches the form's success or failure event.
 */
package formview

import android.view.View
import android.widget.FrameLayout
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.FloxBrick
import com.quanerex.android.flox.engine.flox_models.forms.FormBrickData
import com.quanerex.android.flox.engine.forms.validations.FormValidationListener
import com.quanerex.android.flox.engine.view_builders.BrickViewBuilder
import com.quanerex.android.flox.utils.FloxLogger
import com.quanerex.android.remote.configuration.keepnite.FeatureFlagChecker

class FormViewBuilder : BrickViewBuilder<View, Any?> {

    companion object;

    override fun build(flox: Flox): FrameLayout? {
        return flox.appCompatActivity?.let {
            // The flag defaults to false. Without it, the container gets no explicit layout
            // params. With it, the container fills its parent's width and wraps its content's
            // height.
            if (FeatureFlagChecker.isFeatureEnabledSync("flox_android_form_view_builder_with_layout_params", false)) {
                FrameLayout(it).apply {
                    layoutParams = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT
                    )
                }
            } else {
                FrameLayout(it)
            }
        } ?: run {
            FloxLogger.log(flox, "When trying to build FormViewBuilder, safeActivity is null")
            null
        }
    }

    /**
     * The view must be the FrameLayout made by build, since any other view type makes the cast
     * throw.
     */
    override fun bind(flox: Flox, view: View, brick: FloxBrick<Any?>) = renderBrick(flox, view as FrameLayout, brick)

    private fun renderBrick(flox: Flox, formView: FrameLayout, brick: FloxBrick<*>) {
        val id = brick.id
        // Only the first child is rendered. With no children, nothing is added and no callback is
        // registered.
        brick.bricks?.firstOrNull()?.let {
            formView.addView(flox.buildBrickView(it))
            flox.formManager.subscribeValidationStatus(id, object : FormValidationListener.ValidationCallback {
                override fun onResult(formId: String, status: Map<String, Boolean>) {
                    // The form counts as valid when no field reported a result or none reported
                    // false. For example, {a=true, b=false} dispatches onFail. Brick data must be
                    // FormBrickData or null.
                    val isFormValid = status.isEmpty() || status.values.contains(false).not()
                    if (isFormValid) {
                        (brick.data as FormBrickData?)?.onSuccess?.let { flox.dispatchEvent(it) }
                    } else {
                        (brick.data as FormBrickData?)?.onFail?.let { flox.dispatchEvent(it) }
                    }
                }
            })
        }
    }
}
