/*
 * Deserializes JSON declared as MutableLiveData<X> by parsing it as X and wrapping the result in a
 * new MutableLiveData.
 */
package com.quanerex.android.flox.networking.factory;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class MutableLiveDataDeserializer implements JsonDeserializer {

    @Override
    public MutableLiveData deserialize(
            final JsonElement json,
            final Type typeOfT,
            final JsonDeserializationContext context
    ) {
        final MutableLiveData<Object> liveData = new MutableLiveData<>();

        // typeOfT must be parameterized, because a raw MutableLiveData type fails this cast.
        final Type[] collectionType = ((ParameterizedType) typeOfT).getActualTypeArguments();
        if (collectionType.length > 0) {
            // postValue hands the value to the main thread to be set later, so getValue right
            // after deserialization can still return null.
            liveData.postValue(context.deserialize(json, collectionType[0]));
        }

        return liveData;
    }
}
