/*
 * Shows a tab icon in an ImageView. It uses a bundled drawable named after the tab id when one
 * exists and otherwise loads a remote image by that id.
 */
package app.imageloader

import android.content.Context
import android.widget.ImageView
import imageloader.RemoteResources
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class DefaultImageLoader : ImageLoaderDelegate {

    private val coroutineScope = CoroutineScope(Dispatchers.Main)

    override fun loadImage(context: Context, tabId: String?, imageView: ImageView?) {
        // A null view or tab id loads nothing.
        if (imageView == null || tabId == null) return
        val resourceId = resolveDrawableId(context, tabId)
        // getIdentifier returns 0 when no drawable has that name, which leads to the remote path.
        if (resourceId != 0) {
            imageView.setImageResource(resourceId)
        } else {
            fetchRemoteImage(tabId, imageView)
        }
    }

    private fun resolveDrawableId(context: Context, tabId: String): Int {
        // Example: tab id "home" resolves to navigation_manager_tabbar_home_dynamic.
        val resourceName = "navigation_manager_tabbar_${tabId}_dynamic"
        return context.resources.getIdentifier(resourceName, "drawable", context.packageName)
    }

    private fun fetchRemoteImage(tabId: String, imageView: ImageView) {
        RemoteResources.createImageLoader()
            .load(tabId)
            .into(imageView)
    }
}
