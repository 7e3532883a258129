/*
 * Holds the settings of a search view: a background, placeholder text, a FloxEvent for running the
 * search, a storage key and a value. They are exposed only through getters, and nothing shown here
 * assigns them.
 */
package com.quanerex.android.flox.engine.event_data_models.search;

import com.quanerex.android.commons.serialization.annotations.Model;
import com.quanerex.android.flox.engine.flox_models.FloxEvent;

import java.io.Serializable;

@Model
public class ShowSearchData implements Serializable {
	private static final long serialVersionUID = 4150656709803197612L;
	private String background;
	private String placeholder;
	private FloxEvent searchEvent;
	private String storageKey;
	private String value;

	public ShowSearchData(ShowSearchDataBuilder showSearchDataBuilder) {
		throw null;
	}

	public String getBackground() {
		return background;
	}

	public String getPlaceholder() {
		return placeholder;
	}

	public FloxEvent getSearchEvent() {
		return searchEvent;
	}

	public String getStorageKey() {
		return storageKey;
	}

	public String getValue() {
		return value;
	}

	public abstract static class ShowSearchDataBuilder {
	}
}
