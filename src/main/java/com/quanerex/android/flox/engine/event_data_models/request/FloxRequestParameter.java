/*
 * Describes one request parameter as a key, a storage key and an arbitrary value, all fixed at
 * construction because every field is final. Instances are made through
 * FloxRequestParameterBuilder: callers set any of the three fields, then build copies them into a
 * new parameter.
 */
package com.quanerex.android.flox.engine.event_data_models.request;

import com.quanerex.android.commons.serialization.annotations.Model;

import java.io.Serializable;

@Model
public final class FloxRequestParameter implements Serializable {
	private static final long serialVersionUID = 2349998647105887922L;
	private final String key;
	private final String storageKey;
	/**
	 * Typed as Object so any value can be carried; serializing the parameter requires this value
	 * to be Serializable at run time, or writing it throws NotSerializableException.
	 */
	private final Object value;

	public FloxRequestParameter(FloxRequestParameterBuilder floxRequestParameterBuilder) {
		key = floxRequestParameterBuilder.key;
		storageKey = floxRequestParameterBuilder.storageKey;
		value = floxRequestParameterBuilder.value;
	}

	public String getKey() {
		return key;
	}

	public String getStorageKey() {
		return storageKey;
	}

	public Object getValue() {
		return value;
	}

	public static final class FloxRequestParameterBuilder {
		public String key;
		public String storageKey;
		public Object value;

		/**
		 * Each call creates a new instance, so one builder can produce several parameters sharing
		 * its current values.
		 */
		public FloxRequestParameter build() {
			return new FloxRequestParameter(this);
		}

		public FloxRequestParameterBuilder setKey(String key) {
			this.key = key;
			return this;
		}

		public FloxRequestParameterBuilder setStorageKey(String storageKey) {
			this.storageKey = storageKey;
			return this;
		}

		public FloxRequestParameterBuilder setValue(Object value) {
			this.value = value;
			return this;
		}
	}
}
