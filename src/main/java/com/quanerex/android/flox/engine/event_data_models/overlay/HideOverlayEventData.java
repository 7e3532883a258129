/*
 * Carries one container brick id for hiding an overlay. Instances come either from the no-argument
 * constructor or from HideOverlayEventDataBuilder, whose build passes the builder to the copying
 * constructor.
 */
package com.quanerex.android.flox.engine.event_data_models.overlay;

import com.quanerex.android.commons.serialization.annotations.Model;

import java.io.Serializable;

@Model
public class HideOverlayEventData implements Serializable {
	private static final long serialVersionUID = 5613374130048324312L;
	private String containerBrickId;

	public HideOverlayEventData() {
	}

	public String getContainerBrickId() {
		return containerBrickId;
	}

	/**
	 * Copies the id the builder holds at the time of the call, so later builder changes do not
	 * reach this instance.
	 */
	public HideOverlayEventData(HideOverlayEventDataBuilder hideOverlayEventDataBuilder) {
		containerBrickId = hideOverlayEventDataBuilder.containerBrickId;
	}

	public static class HideOverlayEventDataBuilder {
		public String containerBrickId;

		public HideOverlayEventData build() {
			return new HideOverlayEventData(this);
		}

		/**
		 * Returns the builder so calls chain, for example new
		 * HideOverlayEventDataBuilder().setContainerBrickId(id).build().
		 */
		public HideOverlayEventDataBuilder setContainerBrickId(String containerBrickId) {
			this.containerBrickId = containerBrickId;
			return this;
		}
	}
}
