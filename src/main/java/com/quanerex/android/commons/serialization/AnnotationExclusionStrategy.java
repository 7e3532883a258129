/*
 * Gson exclusion strategy that drops every field carrying the Exclude annotation from
 * serialization and deserialization, and never skips whole classes.
 */
package com.quanerex.android.commons.serialization;

import annotations.Exclude;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

public class AnnotationExclusionStrategy implements ExclusionStrategy {

    @Override
    public boolean shouldSkipField(final FieldAttributes f) {
        return f.getAnnotation(Exclude.class) != null;
    }

    @Override
    public boolean shouldSkipClass(final Class<?> clazz) {
        return false;
    }
}
