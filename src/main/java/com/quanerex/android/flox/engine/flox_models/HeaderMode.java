/*
 * Lists the three header modes, each read by Gson from its lowercase JSON name; for example
 * "collapsed" becomes COLLAPSED.
 */
package com.quanerex.android.flox.engine.flox_models;

import com.google.gson.annotations.SerializedName;

import com.quanerex.android.commons.serialization.annotations.Model;

@Model
public enum HeaderMode {
	@SerializedName("collapsed")
	COLLAPSED,
	@SerializedName("expanded")
	EXPANDED,
	@SerializedName("transparent")
	TRANSPARENT
}
