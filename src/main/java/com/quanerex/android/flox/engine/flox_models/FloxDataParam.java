/*
 * Holds a key, a storage key and an arbitrary value for a data parameter. Getters expose the first
 * two, while toString prints all three.
 */
package com.quanerex.android.flox.engine.flox_models;

import com.quanerex.android.commons.serialization.annotations.Model;

import java.io.Serializable;

@Model
public class FloxDataParam implements Serializable {
	private static final long serialVersionUID = -5553355697478898333L;
	private String key;
	private String storageKey;
	private Object value;

	public FloxDataParam(FloxDataParamBuilder floxDataParamBuilder) {
		throw null;
	}

	public String getKey() {
		return key;
	}

	public String getStorageKey() {
		return storageKey;
	}

	/**
	 * Null fields print as the text null; for example key k, no storage key and value 3 give
	 * FloxDataParam{key='k', storageKey='null', value=3}.
	 */
	@Override
	public String toString() {
		return "FloxDataParam{key='" + key + "', storageKey='" + storageKey + "', value=" + value + "}";
	}

	public abstract static class FloxDataParamBuilder {
	}
}
