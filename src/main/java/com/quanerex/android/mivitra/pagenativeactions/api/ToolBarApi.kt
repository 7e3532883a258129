package com.quanerex.android.mivitra.pagenativeactions.api

import androidx.fragment.app.FragmentActivity
import com.quanerex.android.uicomponents.toolbar.MeliToolbar

/**
 * The page's toolbar as the native actions see it. The class is not in the tree; it is written
 * from its callers: the page's native component ([app.mivitra.zendara.WebKitNativeComponent])
 * holds it, and the page's DI modules build it from the screen's toolbar and activity.
 */
class ToolBarApi(
    val toolbar: MeliToolbar?,
    val activity: FragmentActivity?,
)
