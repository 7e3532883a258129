/*
 * Holds a list of FloxEvent objects and a mode string, both read-only to callers. getEvents
 * returns the stored list itself rather than a copy.
 */
package com.quanerex.android.flox.engine.event_data_models.request;

import com.quanerex.android.commons.serialization.annotations.Model;
import com.quanerex.android.flox.engine.flox_models.FloxEvent;

import java.io.Serializable;
import java.util.List;

@Model
public class ExecuteEventsData implements Serializable {
	private static final long serialVersionUID = 1033814714949243138L;
	private List<FloxEvent> events;
	private String mode;

	public List<FloxEvent> getEvents() {
		return events;
	}

	public String getMode() {
		return mode;
	}
}
