/*
 * Builds a thumbnail-badge view and keeps it in step with a brick's data. build creates the view
 * with a fixed initial configuration, and bind registers an observer on the brick's data for the
 * activity's lifecycle. Each new data value starts a main-thread coroutine that asks
 * AndesThumbnailBadgeConfigurationFactory for a configuration and applies it to the view. Each new
 * value cancels the coroutine started for the previous one.
 */
package com.quanerex.android.flox.andes_components.andes_thumbnail.badge

import badge.ActionArgs
import badgeview.AndesThumbnailBadge
import com.quanerex.android.jaltebex.badge.icontype.AndesBadgeIconType
import com.quanerex.android.jaltebex.thumbnail.badge.size.AndesThumbnailBadgeDotSize
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.FloxBrick
import com.quanerex.android.flox.engine.view_builders.BrickViewBuilder
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import com.quanerex.android.jaltebex.thumbnail.type.AndesThumbnailType

internal class AndesThumbnailBadgeBrickViewBuilder :
    BrickViewBuilder<AndesThumbnailBadge, AndesThumbnailBadgeBrickData> {

    override fun build(flox: Flox): AndesThumbnailBadge? {
        // Returns null when Flox has no AppCompatActivity; otherwise the view starts as a
        // highlight dot of size 24 with an empty thumbnail type and text "A" until bind applies
        // data.
        return flox.getAppCompatActivity()?.let { activity ->
            val config = ActionArgs.Dot(
                AndesBadgeIconType.HIGHLIGHT,
                AndesThumbnailBadgeDotSize.SIZE_24
            )
            AndesThumbnailBadge(activity, config, AndesThumbnailType.EMPTY, "A")
        }
    }

    override fun bind(flox: Flox, view: AndesThumbnailBadge, brick: FloxBrick<AndesThumbnailBadgeBrickData>) {
        // Without an activity no observer is registered, so the view keeps its built state.
        val activity = flox.getAppCompatActivity() ?: return
        // Shared across emissions so each new value can cancel the previous, possibly unfinished,
        // application.
        var bindJob: Job? = null
        brick.dataLiveData?.observe(
            activity,
            { data ->
                bindJob?.cancel()
                bindJob = CoroutineScope(Dispatchers.Main).launch {
                    val config = try {
                        AndesThumbnailBadgeConfigurationFactory.create(activity, data)
                    } catch (e: CancellationException) {
                        // Rethrown so a cancelled job stops instead of being caught by the generic
                        // handler below.
                        throw e
                    } catch (e: Exception) {
                        // Data that cannot be turned into a configuration leaves the view as it is.
                        return@launch
                    }
                    config.also { conf ->
                        conf.image?.let { drawable ->
                            view.setImage(drawable)
                        }
                        // A null image or text leaves the current one in place, while the badge
                        // component and thumbnail type are set every time.
                        conf.text?.let { text ->
                            view.setText(text)
                        }
                        view.setBadgeComponent(conf.badgeComponent)
                        view.setThumbnailType(conf.thumbnailType)
                    }
                }
            }
        )
    }
}
