/*
 * Creates an indeterminate progress indicator for the circular brick and keeps it in step with the
 * brick's live data. build(flox) makes the view from the Flox activity, and logs and returns null
 * when there is no activity or construction throws. bind passes the view to bindIndicator, which
 * observes the data with the activity as lifecycle owner and applies only the fields that are set.
 */
package com.quanerex.android.flox.andes_components.andes_progress_indicator

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.LiveData
import com.quanerex.android.jaltebex.progress.AndesProgressIndicatorIndeterminate
import com.quanerex.android.jaltebex.progress.size.AndesProgressSize
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.FloxBrick
import com.quanerex.android.flox.engine.view_builders.BrickViewBuilder
import com.quanerex.android.flox.engine.view_builders.BrickViewBuilders
import com.quanerex.android.flox.utils.FloxLogger
import com.quanerex.android.flox.utils.resolveColor
import java.util.Locale

class AndesProgressIndicatorCircularViewBuilder : BrickViewBuilder<View, Any?> {

    companion object {
        // Maps a size name to the next larger one.
        fun nextSize(size: String): String? {
            // The match ignores case, so "small" gives "MEDIUM"; "XXLARGE" and unknown names give
            // null.
            return when (size.uppercase(Locale.ROOT)) {
                "XSMALL" -> "SMALL"
                "SMALL" -> "MEDIUM"
                "MEDIUM" -> "LARGE"
                "LARGE" -> "XLARGE"
                "XLARGE" -> "XXLARGE"
                else -> null
            }
        }
    }

    override fun build(flox: Flox): AndesProgressIndicatorIndeterminate? {
        return try {
            flox.appCompatActivity?.let { activity ->
                AndesProgressIndicatorIndeterminate(activity)
            } ?: run {
                FloxLogger.log(
                    flox,
                    "When try to build AndesProgressIndicatorCircularViewBuilder, safeActivity is null"
                )
                null
            }
        } catch (e: Exception) {
            FloxLogger.log(
                flox,
                "Error building AndesProgressIndicatorCircularViewBuilder, error: ${e.message}"
            )
            null
        }
    }

    override fun bind(flox: Flox, view: View, brick: FloxBrick<Any?>) {
        // The cast throws if the view is not an AndesProgressIndicatorIndeterminate.
        bindIndicator(flox, view as AndesProgressIndicatorIndeterminate, brick)
    }

    override fun build(flox: Flox, brick: FloxBrick<Any?>): View {
        return BrickViewBuilders.buildView(this, flox, brick)
    }

    fun bindIndicator(
        flox: Flox,
        view: AndesProgressIndicatorIndeterminate,
        brick: FloxBrick<*>
    ) {
        // These layout params are set before the activity check, so the view fills its parent,
        // centered, even when binding returns early.
        view.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        ).apply {
            gravity = Gravity.CENTER
        }
        val safeActivity = flox.appCompatActivity

        if (safeActivity == null) {
            FloxLogger.log(
                flox,
                "When try to bind AndesProgressIndicatorCircularViewBuilder, safeActivity is null"
            )
            return
        }

        val liveData: LiveData<*>? = brick.dataLiveData
        // Each emission is cast to the brick data type; null is skipped, but data of another type
        // throws.
        liveData?.observe(safeActivity) {
            (it as AndesProgressIndicatorCircularBrickData?)?.also { data ->
                data.size?.let {
                    // The size is raised one step, so a requested "SMALL" shows as "MEDIUM". Names
                    // nextSize does not know, such as "XXLARGE", fall back to "MEDIUM".
                    view.setSize(
                        AndesProgressSize.a(nextSize(it) ?: "MEDIUM")
                    )
                }
                // Each color is applied only when its string is set and resolveColor gives a
                // non-null result.
                data.tint?.run { resolveColor(safeActivity) }?.let {
                    view.setTint(
                        it.toInt()
                    )
                }
                data.textColor?.run { resolveColor(safeActivity) }?.let {
                    view.setTextColor(
                        it.toInt()
                    )
                }
                data.backgroundColor?.run { resolveColor(safeActivity) }?.let {
                    view.setBackgroundColor(
                        it.toInt()
                    )
                }
                data.label?.let {
                    view.setLabel(
                        it
                    )
                }

                // true starts the animation and false stops it; a null show leaves it as it was.
                data.show?.let { show ->
                    show.takeIf { it }?.let {
                        view.start()
                    } ?: view.stop()
                }
                when {
                    // Null or false makes the view clickable, so it takes taps that would
                    // otherwise reach views behind it; true leaves the clickable state unchanged.
                    data.enabledClickBehind == null ||
                            data.enabledClickBehind == false -> {
                        view.isClickable = true
                    }
                }
            }
        }
    }
}
