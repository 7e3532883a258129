package com.quanerex.android.mplay_tv.app.player.uicomponents.ads.handler;

/**
 * Interface para notificar cambios de visibilidad en los componentes UI de anuncios
 */
public interface AdComponentVisibilityListener {
    /**
     * Called with the component that changed and whether it is now shown or hidden.
     */
    void onAdComponentVisibilityChanged(AdComponentType componentType, boolean isVisible);
}
