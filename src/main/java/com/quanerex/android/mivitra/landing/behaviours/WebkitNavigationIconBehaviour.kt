/*
 * Adds an options menu item whose icon is rendered from an on-demand resource and reports clicks
 * on it to a web view. When the menu is created, setupMenu keeps the menu, starts rendering the
 * icon into an off-screen ImageView and inflates ColorIds.accentColorId into the menu. The render
 * callback then shows the item and copies the drawable onto it, or hides the item on failure.
 * Choosing the item with id LayoutIds.containerId posts a custom_navigation_icon_clicked request
 * through the host's web view.
 */
package com.quanerex.android.mivitra.landing.behaviours

import android.os.Parcel
import android.os.Parcelable
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.widget.ImageView
import android.widget.LinearLayout
import app.behaviours.ActivityBehaviour
import app.lifecycle.Tag
import app.resources3.ColorIds
import app.resources3.LayoutIds
import app.resources3.WebKitLandingActivity
import app.webview.WebViewHost
import com.quanerex.android.on.demand.resources.core.ktx.ViewResourceResult
import com.quanerex.android.on.demand.resources.core.ktx.bindRenderCallback
import com.quanerex.android.on.demand.resources.core.ktx.render

/**
 * Shows a custom navigation icon in the options menu and notifies the web view when it is clicked.
 */
class WebkitNavigationIconBehaviour() : ActivityBehaviour() {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WebkitNavigationIconBehaviour> = ParcelCreator()
    }

    /**
     * Assigned by loadIconView; syncMenuIconDrawable reads it and would throw if it ran first.
     */
    private lateinit var imageView: ImageView
    /**
     * Held so the render callback can find the item later; it is null until onCreateOptionsMenu
     * runs.
     */
    private var menu: Menu? = null

    /**
     * Resource id of the icon to load.
     */
    private var iconResource: String? = null

    /**
     * Gives access to the web view that receives the icon click event.
     */
    private var landingLinker: WebViewHost? = null

    private constructor(
        iconResource: String?,
        customIconClickDataToSend: Tag?,
        landingLinker: WebViewHost?
    ) : this() {
        this.iconResource = iconResource
        this.landingLinker = landingLinker
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?): Boolean {
        // Setup runs only while an activity is attached.
        activity?.let {
            setupMenu(menu, inflater)
        }

        return super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == LayoutIds.containerId) {
            // The request carries an empty map, and nothing is posted if the host or its web view
            // is null.
            val navigationInstructions: MutableMap<String, Any> = mutableMapOf()
            landingLinker?.webView?.postNativeRequest(
                "custom_navigation_icon_clicked",
                navigationInstructions,
                null
            )
        }

        return super.onOptionsItemSelected(item)
    }

    private fun loadIconView(icon:String) {
        imageView = ImageView(context)
        // Width and height are raw pixels; the view is never placed in a layout, and only its
        // drawable is used.
        imageView.layoutParams = LinearLayout.LayoutParams(48, 48)

        render(view = imageView,
            id = icon) {
            bindRenderCallback{
                // On success the item is shown and then receives the drawable; on failure it is
                // only hidden.
                when (it) {
                    is ViewResourceResult.Success -> {
                        menu?.findItem(LayoutIds.containerId)?.let { item ->
                            item.isVisible = true
                        }
                        syncMenuIconDrawable()
                    }
                    is ViewResourceResult.Failure -> {
                        menu?.findItem(LayoutIds.containerId)?.let { item ->
                            item.isVisible = false
                        }
                    }
                }
            }
        }
    }

    private fun syncMenuIconDrawable() {
        menu?.findItem(LayoutIds.containerId)?.icon = imageView.drawable
    }

    /**
     * Setups the menu
     */
    private fun setupMenu(menu: Menu?, inflater: MenuInflater?) {
        // Stored before loadIconView starts, because the render callback reaches the item only
        // through this field.
        this.menu = menu

        // Without an icon resource, nothing is loaded or inflated.
        iconResource?.let {
            loadIconView(it)
            inflater?.inflate(ColorIds.accentColorId, menu)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Only this one int is written, and ParcelCreator reads and ignores it, so a recreated
        // instance has no icon resource or host and sets up no menu item.
        parcel.writeInt(1)
    }
    
    class ParcelCreator : Parcelable.Creator<WebkitNavigationIconBehaviour> {
        override fun createFromParcel(parcel: Parcel): WebkitNavigationIconBehaviour {
            parcel.readInt()
            return WebkitNavigationIconBehaviour()
        }

        override fun newArray(size: Int): Array<WebkitNavigationIconBehaviour?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Collects the values handed to the private constructor; each setter returns the builder so
     * calls can be chained.
     */
    data class Builder(
        private var iconResource: String? = null,
        private var customNavigationIconClickDataToSend: Tag? = null,
        private var landingLinker: WebViewHost? = null
    ) {

        fun setIconResource(iconResource: String?): Builder {
            this.iconResource = iconResource
            return this
        }

        fun setCustomNavigationIconClickDataToSend(customNavigationIconClickDataToSend: WebKitLandingActivity): Builder {
            return this
        }

        fun setLandingLinker(landingLinker: WebViewHost?): Builder {
            this.landingLinker = landingLinker
            return this
        }

        fun build(): WebkitNavigationIconBehaviour {
            return WebkitNavigationIconBehaviour(
                iconResource,
                customNavigationIconClickDataToSend,
                landingLinker
            )
        }
    }
}
