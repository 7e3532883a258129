/*
 * Callback contract whose single onEvent method receives an int and a RendererEvent.
 */
package com.bitmovin.player.core.codec;

public interface EventListener2 {
    public void onEvent(int i, com.bitmovin.player.core.codec.RendererEvent rendererEvent);
}
