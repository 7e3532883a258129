/*
 * Extends Action with a menu-action flag and an int id. When no text is set, it falls back to
 * generated text.
 */
package com.quanerex.android.flox.engine.flox_models;

import com.quanerex.android.commons.serialization.annotations.Model;

import java.io.Serializable;

@Model
public class HeaderAction extends Action implements Serializable {
	private static final long serialVersionUID = 5994962143182859939L;
	private boolean menuAction;
	private int id;

	public HeaderAction(HeaderActionBuilder headerActionBuilder) {
		super(headerActionBuilder);
		throw null;
	}

	/**
	 * When Action's text is null, returns the decimal string of hashCode, for example 12345
	 * becomes "12345", so this getter never returns null.
	 */
	@Override
	public String getText() {
		String text = super.getText();
		return text == null ? Integer.toString(hashCode()) : text;
	}

	public boolean isMenuAction() {
		return menuAction;
	}

	public abstract static class HeaderActionBuilder extends Action.ActionBuilder {
	}
}
