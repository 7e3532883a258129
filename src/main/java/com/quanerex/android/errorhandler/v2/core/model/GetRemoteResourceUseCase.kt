/*
 * Fetches an error illustration through ODRManager and returns it as a Drawable, or null if
 * anything fails. getRemoteResource picks the path by type. JSON content is downloaded as text and
 * turned into a looping Lottie animation, while any other type is downloaded as an image. Each
 * path wraps its work in runCatching.
 */
package com.quanerex.android.errorhandler.v2.core.model

import android.content.Context
import android.graphics.drawable.Drawable
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import com.quanerex.android.uicomponents.resourceprovider.model.ProviderType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import odr.ODRManager
import resource.download

internal class GetRemoteResourceUseCase {
    suspend fun getRemoteResource(
        type: RemoteResourceType,
        remoteId: String,
        context: Context
    ): Drawable? = if (type == RemoteResourceType.JSON) {
        getLottieOdrImage(context, remoteId)
    } else {
        getOdrImage(context, remoteId)
    }

    internal suspend fun getOdrImage(context: Context, remoteId: String): Drawable? =
        runCatching {
            ODRManager.getInstance(context)
                .from(remoteId)
                .asImage()
                .build(ProviderType.REMOTE)
                .download<Drawable>()
        }.getOrNull()

    /**
     * This has no runCatching of its own, so its exceptions are caught by the wrapper in
     * getLottieOdrImage.
     */
    private suspend fun getRemoteJson(context: Context, remoteId: String): String? =
        ODRManager.getInstance(context).from(remoteId).asJson()
            .build(ProviderType.REMOTE)
            .download<String>()

    private suspend fun getLottieOdrImage(context: Context, remoteId: String): Drawable? {
        return runCatching {
            val remoteJson = getRemoteJson(context, remoteId)
            // If the download returns null, the result is null rather than an empty animation.
            if (remoteJson != null) {
                getLottieDrawable(remoteJson, remoteId)
            } else {
                null
            }
        }.getOrNull()
    }

    /**
     * The drawable is returned once the listener is registered, so its composition may be
     * attached, and playback started, only later.
     */
    internal suspend fun getLottieDrawable(lottieJson: String?, remoteId: String): LottieDrawable? {
        return runCatching {
            LottieDrawable().apply {
                // The composition is loaded and attached on the main thread
                withContext(Dispatchers.Main) {
                    LottieCompositionFactory.fromJsonString(lottieJson, remoteId).addListener {
                        it.let { composition ->
                            this@apply.composition = composition
                            repeatCount = LottieDrawable.INFINITE
                            playAnimation()
                        }
                    }
                }
            }
        }.getOrNull()
    }
}
