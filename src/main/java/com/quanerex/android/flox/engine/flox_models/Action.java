/*
 * Models a UI action with text, an icon, accessibility text and a list of FloxEvent objects, fixed
 * after construction because every field is final. ActionBuilder collects values in public fields,
 * and build copies them into a new Action. HeaderAction and its builder extend both classes.
 */
package com.quanerex.android.flox.engine.flox_models;

import com.quanerex.android.commons.serialization.annotations.Model;

import java.io.Serializable;
import java.util.List;

@Model
public class Action implements Serializable {
	private static final long serialVersionUID = 5056719344208715539L;
	private final String text;
	private final String icon;
	private final List<FloxEvent> events;
	private final String accessibilityText;

	public Action(ActionBuilder actionBuilder) {
		text = actionBuilder.text;
		icon = actionBuilder.icon;
		events = actionBuilder.events;
		accessibilityText = actionBuilder.accessibilityText;
	}

	public String getAccessibilityText() {
		return accessibilityText;
	}

	public List<FloxEvent> getEvents() {
		return events;
	}

	public String getIcon() {
		return icon;
	}

	public String getText() {
		return text;
	}

	public static class ActionBuilder {
		public String text;
		public String icon;
		/**
		 * Raw List, so the constructor assigns it to List<FloxEvent> through an unchecked
		 * conversion; element types are not checked there.
		 */
		public List events;
		public String accessibilityText;

		public Action build() {
			return new Action(this);
		}

		/**
		 * Only events and text have chained setters; icon and accessibilityText must be assigned
		 * as public fields before build.
		 */
		public ActionBuilder setEvents(List events) {
			this.events = events;
			return this;
		}

		public ActionBuilder setText(String text) {
			this.text = text;
			return this;
		}
	}
}
