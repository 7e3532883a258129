/*
 * Creates and binds carousel views for carousel bricks. build needs the host activity and returns
 * null without one. bind observes the brick's data for the activity's lifecycle. Each emission
 * installs a new adapter wired to the Flox build, bind and event callbacks, then applies the data
 * through the binder.
 */
package com.quanerex.android.flox.andes_components.andes_carousel

import androidx.lifecycle.Observer
import com.quanerex.android.jaltebex.carousel.AndesCarousel
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.FloxBrick
import com.quanerex.android.flox.engine.view_builders.BrickViewBuilder

class AndesCarouselBrickViewBuilder : BrickViewBuilder<AndesCarousel, AndesCarouselBrickData> {
    private val binder: AndesCarouselBinder = AndesCarouselBinder()
    private val delegateFactory: AndesCarouselAdapterFactory = AndesCarouselAdapterFactory()

    override fun build(flox: Flox): AndesCarousel? {
        val activity = flox.appCompatActivity ?: return null
        return AndesCarousel(activity)
    }

    override fun bind(
        flox: Flox,
        view: AndesCarousel,
        brick: FloxBrick<AndesCarouselBrickData>
    ) {
        val activity = flox.appCompatActivity ?: return
        // LiveData delivers updates only while the activity is active and drops the observer when
        // it is destroyed. A null dataLiveData means the view is never bound.
        brick.dataLiveData?.observe(activity, Observer { data ->
            with(view) {
                // The delegate is replaced on every emission before binder.bind runs, so the data
                // is applied with the current adapter in place.
                delegate = delegateFactory.createAdapter(
                    brick = brick,
                    buildBrick = flox::buildBrickView,
                    bindBrick = flox::bindBrick,
                    performEvent = flox::performEvent
                )
                binder.bind(view, data)
            }
        })
    }
}
