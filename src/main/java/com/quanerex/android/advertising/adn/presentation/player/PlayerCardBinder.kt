package com.quanerex.android.advertising.adn.presentation.player

import app.callback.BinaryFunction
import com.quanerex.android.jaltebex.card.bodyPadding.AndesCardBodyPadding
import app.binding2.AdCardBinding

object PlayerCardBinder {

    /**
     * Binds the data model to the UI components of the player inside a card.
     * @param binding The binding
     * @param playerUi The player UI.
     * @param listener The listener for click events.
     */
    fun bind(binding: AdCardBinding, playerUi: PlayerUi, listener: BinaryFunction) {
        binding.card.apply {
            // Each bind builds a new PlayerView and so a new ExoPlayer for the card.
            setCardView(PlayerView(context, playerUi, listener))
            setBodyPadding(AndesCardBodyPadding.NONE)
        }
    }
}
