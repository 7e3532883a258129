/*
 * Carries a brick id and a container brick id for an overlay event. Values are set either by the
 * no-argument constructor path or by OverlayEventDataBuilder. With the builder, callers chain the
 * two setters and then call build, which hands the builder to the copying constructor.
 */
package com.quanerex.android.flox.engine.event_data_models.overlay;

import com.quanerex.android.commons.serialization.annotations.Model;

import java.io.Serializable;

@Model
public class OverlayEventData implements Serializable {
	private static final long serialVersionUID = 5613374130048324312L;
	private String brickId;
	private String containerBrickId;

	public OverlayEventData() {
	}

	public String getBrickId() {
		return brickId;
	}

	public String getContainerBrickId() {
		return containerBrickId;
	}

	/**
	 * Takes both ids as they stand in the builder at this moment; the builder can be reused or
	 * changed afterwards without affecting this instance.
	 */
	public OverlayEventData(OverlayEventDataBuilder overlayEventDataBuilder) {
		brickId = overlayEventDataBuilder.brickId;
		containerBrickId = overlayEventDataBuilder.containerBrickId;
	}

	/**
	 * Fields are public, so they can be assigned directly as well as through the chained setters.
	 */
	public static class OverlayEventDataBuilder {
		public String brickId;
		public String containerBrickId;

		public OverlayEventData build() {
			return new OverlayEventData(this);
		}

		public OverlayEventDataBuilder setBrickId(String brickId) {
			this.brickId = brickId;
			return this;
		}

		public OverlayEventDataBuilder setContainerBrickId(String containerBrickId) {
			this.containerBrickId = containerBrickId;
			return this;
		}
	}
}
