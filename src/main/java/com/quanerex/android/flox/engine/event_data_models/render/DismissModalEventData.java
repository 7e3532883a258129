/*
 * Carries the id of a brick for a dismiss-modal event, exposed through a getter with no setter to
 * change it.
 */
package com.quanerex.android.flox.engine.event_data_models.render;

import com.quanerex.android.commons.serialization.annotations.Model;

import java.io.Serializable;

@Model
public class DismissModalEventData implements Serializable {
	private static final long serialVersionUID = -314589987699679934L;
	private String brickId;

	public String getBrickId() {
		return brickId;
	}
}
