package com.quanerex.android.addresses.core.framework.flox.bricks.builders

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import addresses.constraints2.CurrentFormHolder
import addresses.constraints2.FloxBrickData
import addresses.constraints2.FormBrickContent
import com.quanerex.android.addresses.core.framework.flox.bricks.data.FloxColor
import com.quanerex.android.addresses.core.presentation.widgets.FormInputView
import com.quanerex.android.commons.brivilix.TrackableException
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.FloxBrick
import com.quanerex.android.flox.engine.view_builders.BrickViewBuilder
import addresses.constraints.toConstraints
import app.brivilix.CrashReporter
import drawables.setCornerRadius
import drawables.setFillColor
import addresses.flox.FloxChainLink
import com.quanerex.android.addresses.core.R

/**
 * Base [BrickViewBuilder] for any given [BrickViewBuilder] in the [Flox] framework usage
 * in the display addresses component.
 */
interface BaseBrickViewBuilder<T : View, U> : BrickViewBuilder<T, U> {

    companion object {

        private const val NO_SHADOW_ELEVATION = 0f
        private const val SHADOW_ELEVATION = 10f

        /**
         * The %s is filled with the brick id, e.g. brick "street" gives the tag
         * "addresses_recognizable_tag_street".
         */
        const val VIEW_TAG = "addresses_recognizable_tag_%s"

        fun getTag(brickId: String) = String.format(VIEW_TAG, brickId)

        /**
         * Tags the created view to be easily recognizable in future operations.
         * Also protects responsibility and makes it clear that tags will be stored
         * in the [View.tag] property.
         */
        fun makeViewRecognizable(view: View, brick: FloxBrick<*>) {
            // This overwrites any tag already set on the view, so the view's tag is reserved for
            // this lookup.
            view.tag = getTag(brick.id)
        }
    }

    override fun build(flox: Flox): T

    /**
     * The default basic bind method. Takes as param the [view] as [T] type,
     * in order to prevent view casts. Also uses the brick data, storing it
     * in the [data] param.
     * The default behaviour will be the view recycle and the update against
     * the [data] only.
     * It will use the [update] method.
     */
    fun bind(flox: Flox, view: T, data: U): Any {
        // The same data is passed as both current and original, because an initial bind has no
        // earlier value to compare against.
        update(flox, view, data, data)
        return Unit
    }

    /**
     * Binds the [view] with the [U] data.
     * It sets a listener observer on the [U] data source if present, and
     * executes the brick binding once. When any observable data is emitted
     * the [update] method is called and the [view] data is set again based in the changes.
     *
     * By default, an [FloxChainLink] implementation will lead to the creation of
     * an observable chain.
     */
    override fun bind(flox: Flox, view: T, brick: FloxBrick<U>) {
        makeViewRecognizable(view, brick)
        // A brick without data is only tagged: no observer is registered and nothing is bound.
        val data = brick.data ?: return
        // The first emission from the observer arrives during registration with data that the bind
        // call below already applies, so it is skipped.
        var isBinding = true

        brick.dataLiveData?.observe(flox.activity) { upToDateData ->
            if (isBinding) {
                isBinding = false
                return@observe
            }

            upToDateData?.let {
                // Only FloxChainLink data triggers an update; any other emitted value is ignored.
                val recyclableData = upToDateData as? FloxChainLink
                recyclableData?.next?.let {
                    // The update uses the next link as the new data and the whole link as the
                    // original data.
                    update(flox, view, it as U, upToDateData as U)
                }
                // Clearing previous once the link has been handled stops the chain from holding on
                // to older links.
                recyclableData?.setPrevious(null)
            }
        }
        bind(flox, view, data)
        // If no emission arrived during registration, this flag keeps the first real change from
        // being skipped.
        isBinding = false
    }

    /**
     * Updates the [view] based on the [data], but also based on
     * the [originalData].
     *
     * The default update functionality delegates the update to the other call.
     */
    fun update(flox: Flox, view: T, data: U, originalData: U) = update(flox, view, data)

    /**
     * Updates the [view] based on the [data].
     *
     * The default update functionality merely updates the base view and constraints
     * on a native [FormInputView] if the set [data] is an instance of [FormBrickContent].
     */
    fun update(flox: Flox, view: T, data: U) {
        if (data is FormBrickContent && view is FormInputView) {
            attachConstraints(view, data)
        }

        if (data is FloxBrickData) {
            updateBaseView(flox, view, data)
        }
    }

    private fun attachConstraints(view: FormInputView, data: FormBrickContent) {
        data.constraints?.let { constraints ->
            constraints.toConstraints()?.let {
                view.constraints = it
                view.errorMessages = CurrentFormHolder.formData?.errorMessages
                        ?: view.errorMessages
            }
        }
    }

    private fun updateBaseView(flox: Flox, view: T, data: FloxBrickData) {
        data.visibility?.let { view.visibility = it.androidVisibility }
        var backgroundColor = data.backgroundColor?.let {
            FloxColor.resolveColor(flox.currentContext, it)
        }
        data.shadow?.let {
            view.elevation = if (it) SHADOW_ELEVATION else NO_SHADOW_ELEVATION
            // A shadow needs an opaque background to render, so when no color is given, the
            // current ColorDrawable color is kept, or white is used.
            backgroundColor = backgroundColor ?: view.background?.let {
                (it as? ColorDrawable)?.color ?: Color.WHITE
            } ?: Color.WHITE
        }
        backgroundColor?.let { view.setBackgroundColor(it) }

        data.cornerRadius?.let { cornerRadius ->
            val cornerRadiusf = cornerRadius.toFloat()

            try {
                // The resource is applied first so that view.background below becomes a shape the
                // corner and fill helpers can change. A failure is reported and the old background
                // is kept.
                view.setBackgroundResource(R.drawable.background)
            } catch (e: Exception) {
                CrashReporter.recordException(
                    TrackableException("Could not set background resource", e)
                )
            }

            val drawable = view.background
            drawable?.apply {
                setCornerRadius(cornerRadiusf)
                // A transparent fill is used only when no background color was resolved, meaning
                // neither a color nor a shadow was set.
                setFillColor(backgroundColor ?: Color.TRANSPARENT)
            }
        }

        // Spacing is applied last, so defaults filled in by subclass bind overrides before calling
        // super are respected.
        data.spacing?.applyMargins(view)
    }
}
