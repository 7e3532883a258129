/*
 * Loads a named image as a Drawable from the context's resource provider, passing REMOTE, ANDES
 * and LOCAL as fallback provider types, and waits for the result without blocking.
 */
package com.quanerex.android.mivitra.pagenativeactions.utils

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import com.quanerex.android.uicomponents.resourceprovider.model.ProviderType
import resourceprovider.ResourceProviderFactory
import resourcerequest.await

class ResourceProviderHandler internal constructor () {

    suspend fun fetchDrawable(assetName: String, context: Context): Drawable?{
        // Only Resources.NotFoundException is turned into null. A null result also yields null,
        // while other exceptions, including a failing cast, reach the caller.
        return try{
            ResourceProviderFactory.getProvider(context)
                .image(assetName)
                .request()
                .fallback(
                    ProviderType.REMOTE,
                    ProviderType.ANDES,
                    ProviderType.LOCAL
                )
                .await() as Drawable?
        } catch (e: Resources.NotFoundException){
            null
        }
    }
}
