/*
 * Builds an AndesCard view for a card brick and keeps it in step with the brick's data by
 * observing its live data under the activity's lifecycle. build(flox, brick) goes through
 * BrickViewBuilders.buildView, and bind hands off to observeData. On each emission the observer
 * reapplies every card setting, and missing values fall back to fixed defaults.
 */
package com.quanerex.android.flox.andes_components.andes_card

import android.content.Context
import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.quanerex.android.jaltebex.card.AndesCard
import com.quanerex.android.jaltebex.card.bodyPadding.AndesCardBodyPadding
import com.quanerex.android.jaltebex.card.hierarchy.AndesCardHierarchy
import com.quanerex.android.jaltebex.card.padding.AndesCardPadding
import com.quanerex.android.jaltebex.card.style.AndesCardStyle
import com.quanerex.android.jaltebex.card.type.AndesCardType
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.FloxBrick
import com.quanerex.android.flox.engine.view_builders.BrickViewBuilder
import com.quanerex.android.flox.engine.view_builders.BrickViewBuilders

class AndesCardBrickViewBuilder : BrickViewBuilder<AndesCard, AndesCardBrickData> {

    fun observeData(flox: Flox, view: AndesCard, brick: FloxBrick<AndesCardBrickData>) {
        // The block runs each time the data changes while the activity is active. If dataLiveData
        // is null, the observe call is skipped and the view is never updated.
        brick.dataLiveData?.observe(flox.appCompatActivity as LifecycleOwner) { data ->
            if (brick.bricks?.isNotEmpty() == true) {
                // Only the first child brick becomes the card's content, and the observer builds
                // its view again on every emission.
                view.setCardView(flox.buildBrickView(brick.bricks!!.first()))
            }
            view.setPadding(AndesCardPadding.a(data?.padding ?: "NONE"))
            view.setBodyPadding(AndesCardBodyPadding.a(data?.bodyPadding ?: "NONE"))
            view.setHierarchy(AndesCardHierarchy.a(data?.hierarchy ?: "PRIMARY"))
            view.setStyle(AndesCardStyle.a(data?.style ?: "ELEVATED"))
            view.setTitle(data?.title)
            // Maps a colour name to a type name: for example, "orange" gives "WARNING". A null or
            // unlisted value gives "NONE".
            val typeData = when (data?.type) {
                "red" -> "ERROR"
                "green" -> "SUCCESS"
                "orange" -> "WARNING"
                "accent" -> "HIGHLIGHT"
                else -> "NONE"
            }
            view.setType(AndesCardType.a(typeData))

            data?.link.run {
                view.removeLinkAction()
            }

            // With an event, tapping the card dispatches it through flox. Without one, view.removeCardAction() is
            // called instead.
            data?.event?.let { event ->
                view.setCardAction {
                    flox.dispatchEvent(event)
                }
            } ?: view.removeCardAction()
        }
    }

    companion object;
    override fun build(flox: Flox) = AndesCard(flox.appCompatActivity as Context, null)
    override fun bind(flox: Flox, view: AndesCard, brick: FloxBrick<AndesCardBrickData>) =
        observeData(flox, view, brick)

    override fun build(flox: Flox, brick: FloxBrick<AndesCardBrickData>) =
        BrickViewBuilders.buildView(this, flox, brick) as AndesCard
}
