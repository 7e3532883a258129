/*
 * Holds header navigation settings: a NavigationBehavior, a FloxEvent list, accessibility text and
 * a disableDefault flag, all read-only to callers. getEvents returns the stored raw list, which
 * stays null when it was never assigned.
 */
package com.quanerex.android.flox.engine.flox_models;

import com.quanerex.android.commons.serialization.annotations.Model;

import java.io.Serializable;
import java.util.List;

@Model
public class HeaderNavigation implements Serializable {
	private static final long serialVersionUID = 3055845766272565260L;
	private NavigationBehavior behavior;
	private List<FloxEvent> events;
	private String accessibilityText;
	private boolean disableDefault;

	public String getAccessibilityText() {
		return accessibilityText;
	}

	public NavigationBehavior getBehavior() {
		return behavior;
	}

	public List getEvents() {
		return events;
	}

	public boolean isDisableDefault() {
		return disableDefault;
	}
}
