/*
 * Immutable pair of a scope kind, PATH or PARAM, and its string value, both fixed in the
 * constructor; neither argument is checked for null.
 */
package com.quanerex.android.flox.engine.flox_models;

import java.io.Serializable;

public class Scope implements Serializable {
    public enum Type {PATH, PARAM;}

    private static final long serialVersionUID = 4649643002340233046L;
    private final Type type;
    private final String value;

    public Scope(Type type, String value) {
        this.type = type;
        this.value = value;
    }

    public Type getType() {
        return type;
    }

    public String getValue() {
        return value;
    }
}
