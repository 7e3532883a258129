/*
 * Builds the views, handlers and helpers used by the web-UI player view. Surface renderers come in
 * three kinds, backed by a TextureView, a SurfaceView or a GLSurfaceView, and each is wrapped as a
 * SurfaceRenderer. The PlayerSurfaceContainer receives this factory back, so it can request those
 * renderers itself. WebUiManager gets the player view plus callbacks that add and remove child
 * views on it.
 */
package com.bitmovin.player.ui.web.assets

import android.content.Context
import android.opengl.GLSurfaceView
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Size
import android.view.SurfaceView
import android.view.TextureView
import android.webkit.WebView
import androidx.media3.ui.AspectRatioFrameLayout
import com.bitmovin.player.PlayerView
import com.bitmovin.player.api.event.EventEmitter
import com.bitmovin.player.api.ui.SurfaceType
import com.bitmovin.player.base.internal.util.EnvironmentUtil
import com.bitmovin.player.base.internal.util.ScopeProvider
import com.bitmovin.player.core.internal.InternalEventEmitter
import com.bitmovin.player.core.internal.vr.createDefaultGlRenderer
import com.bitmovin.player.ui.web.R
import com.bitmovin.player.ui.web.ad.AdControlsVisibilityController
import com.bitmovin.player.ui.web.ad.SurfaceSyncHelper
import com.bitmovin.player.ui.web.ad.WebUiManager
import com.bitmovin.player.ui.web.surface.PlayerSurfaceContainer
import com.bitmovin.player.ui.web.surface.SurfaceRenderer
import com.bitmovin.player.ui.web.surface.SurfaceViewWrapper
import com.bitmovin.player.ui.web.surface.TextureViewWrapper
import com.bitmovin.player.ui.web.vr.GlVrSurface

internal class ViewFactory {
    /**
     * The handler is bound to the main looper, so posted work runs on the UI thread whatever
     * thread posts it.
     */
    fun createMainHandler() = Handler(Looper.getMainLooper())

    fun createTextureSurfaceRenderer(context: Context): SurfaceRenderer =
        TextureViewWrapper(TextureView(context))

    fun createWebView(context: Context) = WebView(context)

    /**
     * Builds the WebUiManager with the player view's own context and with lambdas that add and
     * remove child views on that same player view.
     */
    fun createWebViewController(
        playerView: PlayerView,
        uiEventEmitter: InternalEventEmitter,
        scopeProvider: ScopeProvider,
        mainHandler: Handler,
        showPlayerUiOnStart: Boolean,
    ) = WebUiManager(
        context = playerView.context,
        playerView = playerView,
        uiEventEmitter = uiEventEmitter,
        scopeProvider = scopeProvider,
        removeView = { view -> playerView.removeView(view) },
        addView = { view -> playerView.addView(view) },
        mainHandler = mainHandler,
        showPlayerUiOnStart = showPlayerUiOnStart,
    )

    /**
     * Returns a SurfaceSyncHelper only when the device runs exactly API level 34; on every other
     * level, older or newer, the result is null.
     */
    fun createApi34Helper() = if (EnvironmentUtil.getBuildSdkInt() == Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
        SurfaceSyncHelper()
    } else {
        null
    }

    fun createUiVisibilityController(
        scopeProvider: ScopeProvider,
        emitter: EventEmitter<*>?,
        setUiVisible: suspend (Boolean) -> Unit,
    ) = AdControlsVisibilityController(
        scopeProvider = scopeProvider,
        emitter = emitter,
        setUiVisible = setUiVisible,
    )

    fun createSurfaceSizeRenderer(
        context: Context,
        shouldCreateSurface: Boolean,
        surfaceType: SurfaceType,
        onSurfaceSizeChanged: (Size) -> Unit,
    ): PlayerSurfaceContainer {
        // Passes this factory in so the container can create its surface renderers through the
        // same instance.
        return PlayerSurfaceContainer(
            context = context,
            shouldCreateSurface = shouldCreateSurface,
            surfaceType = surfaceType,
            viewFactory = this,
            onSurfaceSizeChanged = onSurfaceSizeChanged,
        )
    }

    /**
     * Pairs a new GLSurfaceView with the default GL renderer from the VR package.
     */
    fun createGlSurfaceRenderer(context: Context): SurfaceRenderer =
        GlVrSurface(GLSurfaceView(context), createDefaultGlRenderer())

    fun createSurfaceViewRenderer(
        context: Context,
        onSurfaceSizeChanged: (Size) -> Unit,
    ): SurfaceRenderer {
        return SurfaceViewWrapper(
            surfaceView = SurfaceView(context),
            onSurfaceSizeChanged = onSurfaceSizeChanged,
        )
    }

    /**
     * Requires the player view's hierarchy to contain a view with the content frame id.
     */
    fun findContentFrame(
        playerView: PlayerView,
    ): AspectRatioFrameLayout = playerView.findViewById(R.id.bmp_content_frame)
}
