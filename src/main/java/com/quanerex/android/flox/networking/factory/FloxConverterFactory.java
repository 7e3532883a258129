/*
 * Retrofit converter factory that accepts only request and response bodies whose raw type is
 * FloxEvent or FloxBrick. It hands those to a Gson converter built from the given Gson. For any
 * other type it returns null, which lets Retrofit ask the next registered factory, so other bodies
 * are left to the remaining converters.
 */
package com.quanerex.android.flox.networking.factory;

import com.google.gson.Gson;
import com.quanerex.android.flox.engine.flox_models.FloxBrick;
import com.quanerex.android.flox.engine.flox_models.FloxEvent;

import retrofit2.converter.gson.GsonConverterFactory;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class FloxConverterFactory extends Converter.Factory {

    public final GsonConverterFactory delegate;

    public static FloxConverterFactory create(final Gson gson) {
        return new FloxConverterFactory(GsonConverterFactory.create(gson));
    }

    public FloxConverterFactory(final GsonConverterFactory delegate) {
        this.delegate = delegate;
    }

    @Override
    public Converter requestBodyConverter(
            final Type type,
            final Annotation[] parameterAnnotations,
            final Annotation[] methodAnnotations,
            final Retrofit retrofit
    ) {
        if (isFloxType(type)) {
            return delegate.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
        } else {
            return null;
        }
    }

    @Override
    public Converter responseBodyConverter(
            final Type type,
            final Annotation[] annotations,
            final Retrofit retrofit
    ) {
        if (isFloxType(type)) {
            return delegate.responseBodyConverter(type, annotations, retrofit);
        } else {
            return null;
        }
    }

	public boolean isFloxType(final Type type) {
        // getRawType drops generic arguments, and only an exact class match counts.
        // List<FloxBrick> has raw type List, and a subclass of FloxBrick is not equal, so neither
        // is accepted.
        return getRawType(type).equals(FloxEvent.class) || getRawType(type).equals(FloxBrick.class);
    }

}
