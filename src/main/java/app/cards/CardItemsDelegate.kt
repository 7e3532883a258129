package app.cards

/**
 * A design-system list of items the user picks from (a dropdown's menu).
 */
interface CardItemsDelegate {
    val items: List<Any>
}
