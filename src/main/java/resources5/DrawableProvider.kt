/*
 * Adapts a ResourceProvider to ResourceLoader<Drawable>: results are cast to Drawable before
 * reaching success, and fallback is handed to the provider unchanged.
 */
package resources5

import android.graphics.drawable.Drawable
import app.callback.UnaryFunction
import com.quanerex.android.uicomponents.resourceprovider.model.ProviderType
import resourceprovider.ResourceProvider

class DrawableProvider(private val resourceProvider: ResourceProvider) : ResourceLoader<Drawable> {

    override fun load(success: UnaryFunction<Drawable>, fallback: UnaryFunction<Any>) {
        // A non-Drawable result makes the cast throw ClassCastException instead of reaching either
        // callback.
        resourceProvider.load(fallback) { result -> success(result as Drawable) }
    }

    fun withProviderTypes(vararg providerType: ProviderType): ResourceLoader<Drawable> {
        resourceProvider.setProviderTypes(providerType.toList())
        return this
    }
}
