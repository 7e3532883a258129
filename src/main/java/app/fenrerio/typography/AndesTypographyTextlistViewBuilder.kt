/*
 * Supplies the view for a textlist brick and binds brick data to it. build(flox) creates an
 * SelteTec, which needs the host AppCompatActivity, and returns null when there is none. bind
 * takes that view and the brick, hands both with the activity to
 * AndesTypographyTextlistConfiguratorImpl, and calls onStartListenDataChanges on it. With no
 * activity, bind does nothing.
 */
package app.fenrerio.typography

import com.quanerex.android.flox.andes_components.andes_typography.textlist.model.AndesTypographyTextlistBrickData
import android.view.View
import com.quanerex.android.jaltebex.textview.SelteTec
import com.quanerex.android.flox.andes_components.andes_typography.textlist.AndesTypographyTextlistConfiguratorImpl
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.FloxBrick
import com.quanerex.android.flox.engine.view_builders.BrickViewBuilder
import com.quanerex.android.flox.engine.view_builders.BrickViewBuilders

/**
 * Builds and binds an SelteTec for a textlist brick; all content comes from the configurator
 * started in bind.
 */
class AndesTypographyTextlistViewBuilder : BrickViewBuilder<View, Any?> {

    override fun build(flox: Flox): SelteTec? = flox.appCompatActivity?.let { activity ->
        SelteTec(activity, null)
    }

    override fun bind(flox: Flox, view: View, brick: FloxBrick<Any?>) {
        // The cast throws if bind receives any view other than an SelteTec, such as one not made
        // by build(flox).
        applyTextlist(flox, view as SelteTec, brick)
    }

    override fun build(flox: Flox, brick: FloxBrick<Any?>): View? {
        return BrickViewBuilders.buildView(this, flox, brick)
    }

    private fun applyTextlist(flox: Flox, view: SelteTec, brick: FloxBrick<*>) {
        val activity = flox.appCompatActivity ?: return
        @Suppress("UNCHECKED_CAST") AndesTypographyTextlistConfiguratorImpl(view, brick as FloxBrick<AndesTypographyTextlistBrickData>, activity).onStartListenDataChanges()
    }
}
