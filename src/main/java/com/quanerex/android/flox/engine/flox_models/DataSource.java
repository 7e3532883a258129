/*
 * Holds a private map from string keys to values of type O, created empty for every instance and
 * serialized together with it.
 */
package com.quanerex.android.flox.engine.flox_models;

import com.quanerex.android.commons.serialization.annotations.Model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

@Model
public final class DataSource<O> implements Serializable {
	private static final long serialVersionUID = -6184528471206055359L;
	private final Map<String, O> objects = new HashMap<>();
}
