package com.quanerex.android.advertising.adn

/**
 * The state of a list item's view model, over its data [T].
 */
class ListItemViewModelState<T>
