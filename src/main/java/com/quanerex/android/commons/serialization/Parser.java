/*
 * Contract for converting objects to JSON text, a JsonElement tree or an Appendable, and for
 * reading JSON from a tree, string or Reader into a given Type.
 */
package com.quanerex.android.commons.serialization;

import com.google.gson.JsonElement;

import java.io.Reader;
import java.lang.reflect.Type;

public interface Parser {

    String toJson(Object source);

    Object fromJson(final JsonElement json, Type type);

    Object fromJson(final String json, Type type);

    JsonElement toJsonTree(Object src);

    void toJson(Object src, Appendable writer);

    Object fromJson(final Reader json, Type type);
}
