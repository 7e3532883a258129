/*
 * Gson factory that returns a PolymorphicTypeAdapter for any type whose class, or a superclass,
 * carries JsonTypeInfo. For all other types it returns null so Gson keeps searching. The adapter
 * keeps the requested class as its declared type but takes JsonTypeInfo and JsonSubTypes from the
 * nearest annotated class.
 */
package com.quanerex.android.commons.serialization;

import annotations.JsonSubTypes;
import annotations.JsonTypeInfo;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

class PolymorphicTypeAdapterFactory implements TypeAdapterFactory {

    public PolymorphicTypeAdapterFactory() { }

    @Override
    public <T> TypeAdapter<T> create(final Gson gson, final TypeToken<T> type) {

        Class<? super T> currentClazz = type.getRawType();
        Class<T> originalClazz = (Class<T>) type.getRawType();
        // Walks the superclass chain only, so interfaces are not examined, and stops at Object.
        // Example: for Cat extends Animal with only Animal annotated, Cat's adapter uses Animal's
        // annotations.
        while (currentClazz != null && currentClazz != Object.class) {

            final JsonTypeInfo typeInfo = currentClazz.getAnnotation(JsonTypeInfo.class);
            if (typeInfo != null) {

                final JsonSubTypes subTypes = currentClazz.getAnnotation(JsonSubTypes.class);
                final TypeAdapter elementAdapter = gson.getAdapter(JsonElement.class);

                return new PolymorphicTypeAdapter<T>(gson, this, elementAdapter, originalClazz, typeInfo, subTypes);
            }

            currentClazz = currentClazz.getSuperclass();
        }
        return null;
    }
}
