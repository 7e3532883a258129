/*
 * Holds a deeplink event's payload: a mode string, a URL and an external flag. All three are
 * read-only to callers, since the class has no setters or value-taking constructor.
 */
package com.quanerex.android.flox.engine.event_data_models.deeplink;

import com.quanerex.android.commons.serialization.annotations.Model;

import java.io.Serializable;

@Model
public class DeeplinkEventData implements Serializable {
	private static final long serialVersionUID = 8052869532138695918L;
	private String mode;
	private String url;
	private boolean external;

	public String getMode() {
		return mode;
	}

	public String getUrl() {
		return url;
	}

	public boolean isExternal() {
		return external;
	}
}
