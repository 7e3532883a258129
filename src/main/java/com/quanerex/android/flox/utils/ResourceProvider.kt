/*
 * Builds a resource provider for a package that looks resources up locally first, then in Andes,
 * then remotely.
 */
package com.quanerex.android.flox.utils

import android.content.Context
import com.quanerex.android.uicomponents.resourceprovider.model.ProviderType
import com.quanerex.android.flox.utils.ResourceProvider
import resourceprovider.ResourceProviderFactory

fun Context.getResourceProvider(packageId: String?): ResourceProvider {
    return ResourceProviderFactory.getInstance(this).forPackage(packageId).builder().withPriority(
        ProviderType.LOCAL,
        ProviderType.ANDES,
        ProviderType.REMOTE
    )
}
