package com.quanerex.android.uicomponents.resourceprovider.builder

import android.graphics.drawable.Drawable
import com.quanerex.android.uicomponents.resourceprovider.model.ProviderType
import com.quanerex.android.uicomponents.resourceprovider.provider.ResourceRequestHandler
import resources.ResourceProvider

/**
 * Builds and runs a request for an image resource.
 */
class ImageBuilder(val resourceProvider: ResourceProvider) {

    /**
     * @param providers providers types and order for process request
     */
    fun setProviderTypes(vararg providers: ProviderType) {
        // The list order is the order providers are tried; it replaces any earlier list.
        resourceProvider.providerTypes = providers.toList()
    }

    /**
     * @param success result successful
     * @param failure result failed
     */
    fun get(success: (Drawable) -> Unit, failure: (Throwable) -> Unit) {
        resourceProvider.run {
            ResourceRequestHandler.request(
                context,
                itemId,
                type,
                providerTypes,
                { result ->
                    success.invoke(result as Drawable)
                },
                failure
            )
        }
    }
}
