/*
 * A constraint layout that inflates a card list layout into itself. Callers fill the list by
 * passing a list delegate, which is forwarded to the inner list.
 */
package com.quanerex.android.login_components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding3.CardListBinding
import loginresources.LoginComponentsLayouts
import com.quanerex.android.jaltebex.list.utils.AndesListDelegate as CardItemsDelegate

/**
 * Shows a list of items.
 */
class LoginCardItems(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    private val binding: CardListBinding

    init {
        // Passing this as the root attaches the inflated layout, so bind finds the list inside
        // this view.
        binding = CardListBinding.bind(LayoutInflater.from(context).inflate(LoginComponentsLayouts.cardItems, this))
    }

    fun setListDelegate(listDelegate: CardItemsDelegate) {
        binding.list.setDelegate(listDelegate)
    }
}
