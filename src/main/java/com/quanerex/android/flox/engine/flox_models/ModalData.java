/*
 * Holds a modal's title and exposes the constant TYPE with the value "modal", which can identify
 * this kind of data.
 */
package com.quanerex.android.flox.engine.flox_models;

import com.quanerex.android.commons.serialization.annotations.Model;

import java.io.Serializable;

@Model
public class ModalData implements Serializable {
    private static final long serialVersionUID = -8861499589895419308L;

	public static final String TYPE = "modal";

	private String title;

	public String getTitle() {
		return title;
	}
}
