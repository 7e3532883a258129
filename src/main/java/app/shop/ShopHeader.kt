/*
 * Holds a shop header's name, its logo and whether it is an official store.
 */
package app.shop

data class AttrsShopHeaderComponent(
    val shopName: String,
    val shopLogo: String,
    val officialStore: Boolean,
)
