/*
 * Prepares IMA ad playback for an AdItemState in two independent steps. configureAds wraps the
 * state in a FallbackAdBreak, records it as the state's ad and announces it through an
 * AdManifestLoad event on the given emitter. applyRenderingSettings fills an AdsRenderingSettings
 * object with the fixed set of MIME types, whether IMA's UI is disabled, any mapped UI elements
 * and the video load timeout.
 */
package com.bitmovin.player.core.ima;

import com.bitmovin.player.api.advertising.ima.ImaUiElement;
import com.bitmovin.player.api.advertising.ima.ImaUiType;
import com.bitmovin.player.api.event.PlayerEvent;
import com.bitmovin.player.core.ads2.AdItemState;
import com.bitmovin.player.core.events.EventEmitter;
import com.bitmovin.player.core.drm2.MimeTypes2;
import com.bitmovin.player.core.drm2.TimeUtils;
import com.google.ads.interactivemedia.v3.api.AdsRenderingSettings;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt___CollectionsKt;

public abstract class ImaRenderingConfigurator {
    public static final void configureAds(AdItemState adItemState, EventEmitter eventEmitter) {
        emitAdManifestLoad(adItemState, eventEmitter);
    }

    public static final void applyRenderingSettings(AdsRenderingSettings adsRenderingSettings, List<? extends ImaUiElement> list, ImaUiType imaUiType, double loadVideoTimeout) {
        applyRenderingSettingsInternal(adsRenderingSettings, list, imaUiType, loadVideoTimeout);
    }

    /**
     * The break is stored on the state before the event is emitted, so the state already holds it
     * when emit is called. Both the break and the event receive null as their second argument.
     */
    private static final void emitAdManifestLoad(AdItemState adItemState, EventEmitter eventEmitter) {
        FallbackAdBreak fallbackAdBreak = new FallbackAdBreak(adItemState, null);
        adItemState.setAd(fallbackAdBreak);
        eventEmitter.emit(new PlayerEvent.AdManifestLoad(fallbackAdBreak, null));
    }

    private static final void applyRenderingSettingsInternal(AdsRenderingSettings adsRenderingSettings, List<? extends ImaUiElement> list, ImaUiType imaUiType, double loadVideoTimeout) {
        // The same seven MIME types are set on every call, whatever the other arguments are.
        adsRenderingSettings.setMimeTypes(kotlin.collections.n_2.s(new String[]{MimeTypes2.Dash.getMimeType(), MimeTypes2.Hls.getMimeType(), MimeTypes2.Video.Mp4.getMimeType(), MimeTypes2.Video.WebM.getMimeType(), MimeTypes2.Video.H263.getMimeType(), MimeTypes2.Audio.Mp4.getMimeType(), MimeTypes2.Audio.Mpeg.getMimeType()}));
        // IMA's own UI is disabled only for ImaUiType.Disabled; any other type leaves it enabled.
        adsRenderingSettings.setDisableUi(imaUiType == ImaUiType.Disabled);
        // A null list skips setUiElements entirely. An empty list still calls it, with nothing
        // mapped.
        if (list != null) {
            Collection arrayList = new ArrayList(kotlin.collections.o_2.A(list, 10));
            Iterator it = list.iterator();
            while (it.hasNext()) {
                // Each element is converted through ImaUiElementMapper, preserving list order.
                arrayList.add(ImaUiElementMapper.toUiElement((ImaUiElement) it.next()));
            }
            adsRenderingSettings.setUiElements(CollectionsKt___CollectionsKt.q1(arrayList));
        }
        // The timeout goes through TimeUtils.toMilliseconds and is then cast to int, as the setter
        // requires.
        adsRenderingSettings.setLoadVideoTimeout((int) TimeUtils.toMilliseconds(loadVideoTimeout));
    }
}
