/*
 * Holds header settings: a standard header, a custom header brick id and a back flag. It
 * implements Consumer2 so that new header data can be merged into an existing instance. accept
 * casts its argument and delegates to copyFrom, which updates the standard header field by field
 * and overwrites the back flag.
 */
package com.quanerex.android.flox.engine.flox_models;

import com.google.gson.annotations.SerializedName;

import com.quanerex.android.commons.serialization.annotations.Model;

import app.permission.Consumer2;

import java.io.Serializable;

@Model
public class HeaderBrickData implements Serializable, Consumer2 {
	public static final String TYPE = "header";
	private static final long serialVersionUID = -8861499589895419307L;
	private StandardHeader standardHeader;
	private String customHeaderBrickId;
	/**
	 * Gson reads the JSON key disable_back into this field; isBackEnabled and setBackEnabled read
	 * and write this same value.
	 */
	@SerializedName("disable_back")
	private boolean isBackEnabled;

	public String getCustomHeaderBrickId() {
		return customHeaderBrickId;
	}

	public StandardHeader getStandardHeader() {
		return standardHeader;
	}

	public boolean isBackEnabled() {
		return isBackEnabled;
	}

	public void setBackEnabled(final boolean value) {
		isBackEnabled = value;
	}

	/**
	 * A null source is ignored entirely. A source without a standard header still copies its back
	 * flag, which overwrites this instance's flag.
	 */
	public void copyFrom(final HeaderBrickData headerBrickData) {
		if (headerBrickData != null) {
			// Writes into the existing standardHeader, or takes the source's header when there is
			// none yet.
			if (headerBrickData.getStandardHeader() != null) {
				StandardHeader header = headerBrickData.getStandardHeader();
				if (standardHeader == null) {
					// Once adopted, the source's StandardHeader object is shared, so the setters
					// below copy it onto itself and later changes to either instance show in both.
					standardHeader = header;
				}
				standardHeader.setTitle(header.getTitle());
				standardHeader.setActions(header.getActions());
				standardHeader.setHeaderColor(header.getHeaderColor());
				standardHeader.setMode(header.getMode());
			}
			setBackEnabled(headerBrickData.isBackEnabled());
		}
	}

	/**
	 * Throws ClassCastException when data is not a HeaderBrickData; null passes the cast and is
	 * then ignored by copyFrom.
	 */
	@Override
	public void accept(Object data) {
		copyFrom((HeaderBrickData) data);
	}
}
