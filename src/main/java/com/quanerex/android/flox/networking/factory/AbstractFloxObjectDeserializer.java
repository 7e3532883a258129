/*
 * Base for Gson deserializers of typed Flox JSON objects. A subclass supplies readType, and the
 * type string it returns selects, through typeMap, the Java type into which the object's "data"
 * member is parsed. floxId and typeMap are also attached to error reports. The constants name the
 * JSON keys these deserializers read.
 */
package com.quanerex.android.flox.networking.factory;

import androidx.annotation.Keep;

import app.brivilix.CrashReporter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonObject;
import com.quanerex.android.commons.brivilix.TrackableException;
import com.quanerex.android.flox.engine.tracking.FloxTracking;

import java.lang.reflect.Type;
import java.util.Map;

abstract class AbstractFloxObjectDeserializer<T> implements JsonDeserializer {

    @Keep
    static final String BRICKS = "bricks";
    @Keep
    static final String STYLE = "style";
    @Keep
    static final String ID = "id";
    @Keep
    static final String DATA = "data";
    @Keep
    static final String TRACKING = "tracking";

    public final String floxId;
    public final Map<String, Type> typeMap;

    public AbstractFloxObjectDeserializer(final String floxId, final Map<String, Type> typeMap) {
        this.typeMap = typeMap;
        this.floxId = floxId;
    }

    public abstract String readType(final JsonObject src);

    /**
     * Example: with "text" mapped to some data class, an object whose type reads "text" has its
     * data parsed as that class. An unmapped type has no target type, so the subclasses call
     * hasDataType first.
     */
    public Object deserializeData(final JsonDeserializationContext context, final JsonObject source) {
        final String type = readType(source);
        return context.deserialize(source.get(DATA), typeMap.get(type));
    }

    public String readId(final JsonObject src) {
        return src.get(ID).getAsString();
    }

    public FloxTracking deserializeTracking(final JsonDeserializationContext context, final JsonObject source) {
        return context.deserialize(source.get(TRACKING), FloxTracking.class);
    }

    /**
     * True only when a data member exists and the type is mapped. The type is read even when data
     * is absent.
     */
    public boolean hasDataType(final JsonObject source) {
        final String dataType = readType(source);
        return source.has(DATA) && typeMap.containsKey(dataType);
    }

    /**
     * The caller's map is changed in place, gaining FloxId and SupportedDataTypes before it is
     * sent with the exception.
     */
    public void reportError(final String message, final Map<String, String> extraInfo) {
        final TrackableException exception = new TrackableException(message);
        extraInfo.put("FloxId", floxId);
        extraInfo.put("SupportedDataTypes", typeMap.toString());
        CrashReporter.recordExceptionWithData(extraInfo, exception);
    }
}
