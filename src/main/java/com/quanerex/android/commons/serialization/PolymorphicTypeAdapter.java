/*
 * Gson adapter for a class hierarchy annotated with JsonTypeInfo, which uses a named property
 * inside the JSON object to pick the concrete subclass. Reading buffers the whole value as a
 * JsonElement and matches the property's string against the JsonSubTypes names. It falls back to
 * defaultImpl, then to the declared type, and the chosen class's adapter decodes the tree. Writing
 * uses the runtime class's adapter and, when serializeProperty is set, adds the subtype name to
 * the object. Adapters come from getDelegateAdapter, which skips this factory so the lookup does
 * not return this adapter again.
 */
package com.quanerex.android.commons.serialization;

import annotations.JsonSubTypes;
import annotations.JsonTypeInfo;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

class PolymorphicTypeAdapter<T> extends TypeAdapter<T> {

    public final Gson gson;
    public final TypeAdapterFactory factory;
    /**
     * Adapter for JsonElement, used to buffer input and to write the modified tree.
     */
    public final TypeAdapter elementAdapter;
    public final Class<T> type;
    public final JsonTypeInfo typeInfo;
    /**
     * May be null when the annotated class has no JsonSubTypes; the lookups below then find no
     * name or class.
     */
    public final JsonSubTypes subTypes;

    public PolymorphicTypeAdapter(final Gson gson, final TypeAdapterFactory factory, final TypeAdapter elementAdapter, final Class<T> type, final JsonTypeInfo typeInfo, final JsonSubTypes subTypes) {
        this.gson = gson;
        this.factory = factory;
        this.elementAdapter = elementAdapter;
        this.type = type;
        this.typeInfo = typeInfo;
        this.subTypes = subTypes;
    }

    @Override
    public T read(JsonReader in) throws IOException {
        final JsonElement element = (JsonElement) elementAdapter.read(in);
        final String propertyName = typeInfo.property();

        Class subType;
        // Example with property "type" and a subtype named "cat": {"type":"cat"} reads as that
        // class. {"type":"dog"} falls back to defaultImpl, or to the declared type if defaultImpl
        // is None. A missing or non-primitive property, or a non-object value, skips defaultImpl
        // and uses the declared type.
        if (element.isJsonObject()) {

            final JsonElement property = element.getAsJsonObject().get(propertyName);
            if (property != null && property.isJsonPrimitive()) {

                subType = typeFromName(property.getAsJsonPrimitive());

                if (subType == null && typeInfo.defaultImpl() != JsonTypeInfo.None.class) {
                    subType = typeInfo.defaultImpl();
                }

            } else {
                subType = null;
            }

        } else subType = null;

        final TypeAdapter<T> adapter = getAdapter(subType == null ? type : subType);
        return adapter.fromJsonTree(element);
    }

    @Override
    public void write(final JsonWriter out, final T value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        // The runtime class, not the declared one, picks the adapter, so subclass fields are
        // written.
        final TypeAdapter<T> adapter = getAdapter((Class<T>) value.getClass());
        if (typeInfo.serializeProperty()) {

            final JsonElement element = adapter.toJsonTree(value);
            if (element.isJsonObject()) {
                // An already present type property is kept as it is
                final String propertyName = typeInfo.property();
                final JsonObject jsonObject = element.getAsJsonObject();
                // If nameOf finds no matching subtype it returns null, and addProperty then stores
                // the property as JSON null.
                if (!jsonObject.has(propertyName)) {
                    jsonObject.addProperty(propertyName, nameOf(value));
                }
            }

            elementAdapter.write(out, element);
        } else {
            adapter.write(out, value);
        }
    }

    public final <T> TypeAdapter<T> getAdapter(final Class<T> type) {
        return gson.getDelegateAdapter(factory, TypeToken.get(type));
    }

    /**
     * Returns null when there is no JsonSubTypes or no name matches. Non-string primitives such as
     * 5 or true throw instead.
     */
    public final Class typeFromName(final JsonPrimitive name) {
        if (name.isString()) {
            String nameString = name.getAsString();
            if (subTypes == null) {
                return null;
            }
            for (JsonSubTypes.Type aClass : subTypes.value()) {
                if (aClass.name().equals(nameString)) {
                    return aClass.value();
                }
            }
        } else {
            throw new IllegalArgumentException("Value " + name + " should be a String if its used with @JsonSubTypes#name");
        }

        return null;
    }

    /**
     * The first listed entry whose class accepts the value wins. If a superclass is listed before
     * its subclass, instances of the subclass get the superclass's name.
     */
    public final String nameOf(Object value) {
        if (value != null && subTypes != null) {
            for (JsonSubTypes.Type aClass : subTypes.value()) {
                if (aClass.value().isInstance(value)) {
                    return aClass.name();
                }
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return "PolymorphicTypeAdapter{" +
                ", elementAdapter=" + elementAdapter +
                ", type=" + type +
                '}';
    }
}
