/*
 * Contract that combines EventListener2 and Disposable and adds two setters, one taking a data
 * source and one taking a SourceCallback.
 */
package com.bitmovin.player.core.exoplayer;

import com.bitmovin.player.base.internal.Disposable;
import com.bitmovin.player.core.codec.EventListener2;
import com.bitmovin.player.core.media.metadata.SourceCallback;

public interface RendererReportProcessor2 extends EventListener2, Disposable {
   void setDataSource(bH.a_2 dataSource);

   void setEventListener(SourceCallback callback);
}
