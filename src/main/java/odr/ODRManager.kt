package odr

import android.content.Context
import com.quanerex.android.uicomponents.resourceprovider.model.ProviderType

/**
 * On-demand resources by name, as the error handler's remote illustrations ask for them:
 * ODRManager.getInstance(context).from(name).asImage() or asJson(), built for a provider type, then
 * downloaded (resource.download). The resources come from the on-demand store (setting
 * odr.api.url) through RemoteResourcesDownloader. Written from its caller (GetRemoteResourceUseCase).
 */
class ODRManager private constructor(private val context: Context) {

    fun from(name: String): Request = Request(context, name)

    class Request(private val context: Context, private val name: String) {
        fun asImage(): Builder = Builder(context, name, false)

        fun asJson(): Builder = Builder(context, name, true)
    }

    class Builder(private val context: Context, private val name: String, private val json: Boolean) {
        fun build(providerType: ProviderType): ODRResource = ODRResource(context, name, json, providerType)
    }

    companion object {
        @JvmStatic
        fun getInstance(context: Context): ODRManager = ODRManager(context.applicationContext)
    }
}

/**
 * One on-demand resource: its name and whether it is read as JSON text or as an image.
 */
class ODRResource(val context: Context, val name: String, val json: Boolean, val providerType: ProviderType)
