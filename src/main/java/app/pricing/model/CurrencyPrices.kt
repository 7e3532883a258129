/*
 * Holds quarterly and annual price strings, either of which may be null.
 */
package app.pricing.model

data class CurrencyPrices(

    var quarterly: String? = null,
    var annual: String? = null

) {
    override fun toString(): String {
        return "Currency(quarterly=$quarterly, annual=$annual)"
    }

    companion object
}
