package resource

import android.graphics.drawable.BitmapDrawable
import com.quanerex.android.on.demand.resources.core.downloader.RemoteResourcesDownloader
import odr.ODRResource

/**
 * Downloads an on-demand resource: its JSON text, or its image as a drawable; null when it can't be
 * had or is not of the type asked for.
 */
suspend inline fun <reified T> ODRResource.download(): T? {
    val downloader = RemoteResourcesDownloader.getDefault()
    val value: Any? = if (json) {
        downloader.json(name).getOrNull()
    } else {
        downloader.image(name).getOrNull()?.let { BitmapDrawable(context.resources, it) }
    }
    return value as? T
}
