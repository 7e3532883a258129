/*
 * Same adapter as DrawableProvider but for String results, cast before success is called; a
 * non-String result throws ClassCastException.
 */
package resources5

import app.callback.UnaryFunction
import com.quanerex.android.uicomponents.resourceprovider.model.ProviderType
import resourceprovider.ResourceProvider

class StringProvider(private val resourceProvider: ResourceProvider) : ResourceLoader<String> {

    override fun load(success: UnaryFunction<String>, fallback: UnaryFunction<Any>) {
        resourceProvider.load(fallback) { result -> success(result as String) }
    }

    /**
     * Passes the types on as a list and returns this for chaining.
     */
    fun withProviderTypes(vararg providerType: ProviderType): ResourceLoader<String> {
        resourceProvider.setProviderTypes(providerType.toList())
        return this
    }
}
