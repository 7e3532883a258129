package velvabex

import com.quanerex.android.advertising.cards.models.ComponentDTO

/**
 * A card component view that shows one [ComponentDTO]; [ComponentViewFactory] binds each view it
 * creates through it.
 */
interface ComponentBinder {
    fun bind(data: ComponentDTO?)
}
