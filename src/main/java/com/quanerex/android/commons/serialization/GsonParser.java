/*
 * Implements Parser over one Gson configured with snake_case field names, the Exclude-annotation
 * strategy, the polymorphic adapter factory and the number-preserving Object adapter. Every Parser
 * method goes through getGson, which builds the default Gson lazily. The TimeFormat constructor
 * instead builds its Gson eagerly and adds a rule for Date. After each build,
 * removeObjectTypeAdapter rewrites Gson's internal factory list through reflection to take out the
 * stock Object adapter. getInstance hands out one shared default parser, while each Parsers.create
 * call gets its own.
 */
package com.quanerex.android.commons.serialization;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.ToNumberPolicy;
import com.google.gson.internal.bind.ObjectTypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.io.Reader;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class GsonParser implements Parser {

    public static GsonParser instance;
    /**
     * Set eagerly by the TimeFormat constructor; otherwise left null until getGson builds it.
     */
    public Gson gson;

    /**
     * Leaves gson null, so the first Parser call builds the default configuration.
     */
    public GsonParser() {
        // Nothing to do here
    }

    /**
     * Creates the shared default parser on first use; locking on the class makes concurrent first
     * calls receive the same object.
     */
    public static GsonParser getInstance() {
        synchronized (GsonParser.class) {
            if ( instance == null) {
                    instance = new GsonParser();
            }
            return instance;
        }
        }

    public GsonParser(final TimeFormat format) {
        final GsonBuilder gsonBuilder = createBuilder2();
        // TimeFormat.DEFAULT is matched by identity, so a new TimeFormat("") takes the else
        // branch. DEFAULT writes dates as millisecond numbers through TimestampSerializer; any
        // other format string is handed to setDateFormat as a date pattern.
        if (format == TimeFormat.DEFAULT) {
            gsonBuilder.registerTypeAdapter(Date.class, new TimestampSerializer());
        } else {
            gsonBuilder.setDateFormat(format.getFormat());
        }
        this.gson = gsonBuilder.create();
        removeObjectTypeAdapter(gson);
    }

    @Override
    public String toJson(final Object source) {
        return getGson().toJson(source);
    }

    @Override
    public Object fromJson(final JsonElement json, Type type) {
        return getGson().fromJson(json, resolveType(type));
    }

    @Override
    public Object fromJson(final String json, Type type) {
        return getGson().fromJson(json, resolveType(type));
    }

    @Override
    public JsonElement toJsonTree(final Object src) {
        return getGson().toJsonTree(src);
    }

    @Override
    public void toJson(final Object src, final Appendable writer) {
        getGson().toJson(src, writer);
    }

    @Override
    public Object fromJson(final Reader json, Type type) {
        return getGson().fromJson(json, resolveType(type));
    }

    /**
     * Parameterized types such as List<Foo> are passed through TypeToken and its type is returned;
     * every other type is returned unchanged.
     */
    public final Type resolveType(Type type) {

        if (type instanceof ParameterizedType) {
            TypeToken token = TypeToken.get(type);
            return token.getType();
        }

        return type;
    }

    /**
     * Field names map from camelCase to snake_case, so someFieldName is read and written as
     * some_field_name. The polymorphic factory is registered before the Object factory.
     */
    public GsonBuilder createBuilder2 () {
        return new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .setExclusionStrategies(new AnnotationExclusionStrategy())
            .registerTypeAdapterFactory(new PolymorphicTypeAdapterFactory())
            .registerTypeAdapterFactory(MLObjectTypeAdapter.FACTORY);
    }

    public Gson getGson() {
        if (gson == null) {
            gson = createBuilder2().create();
            removeObjectTypeAdapter(gson);
        }
        return gson;
    }

    /**
     * Reads Gson's private factories list, copies it and removes the entry equal to the stock
     * Object factory. The copy is written back as an unmodifiable list. Reflection failures are
     * only printed to standard error, leaving the list unchanged.
     */
    public final void removeObjectTypeAdapter(final Gson gson) {
        try {
            final Field field_s_factories = Gson.class.getDeclaredField("factories");
            field_s_factories.setAccessible(true);
            final List<TypeAdapterFactory> factories = (List<TypeAdapterFactory>) field_s_factories.get(gson);
            final ArrayList<TypeAdapterFactory> newFactories = new ArrayList<>(factories);
            // The copy loses an entry only if the list contains an equal factory; otherwise it
            // keeps the same factories.
            newFactories.remove(ObjectTypeAdapter.getFactory(ToNumberPolicy.DOUBLE));
            field_s_factories.set(getGson(), Collections.unmodifiableList(newFactories));

        } catch (IllegalAccessException | NoSuchFieldException | ClassCastException e) {
            System.err.println("Error trying to remove ObjectFactory from Gson" + e);
        }
    }

    @Override
    public String toString() {
        return "GsonParser{" +
                "gson=" + getGson() +
                '}';
    }
}
