package com.quanerex.android.advertising.adn.presentation.brand

import com.quanerex.android.advertising.cards.models.ComponentDTO

/**
 * ComponentDTO sin contenido propio que solo define una dimension.
 */
class EmptyComponentDTO(val dimen: TypeDimen = TypeDimen.DIMEN_8DP) : ComponentDTO() {

    /**
     * Entries are only read by name, so the suppression keeps lint quiet about them.
     */
    @Suppress("unused")
    enum class TypeDimen {
        DIMEN_4DP,
        DIMEN_8DP,
        DIMEN_9DP
    }
}
