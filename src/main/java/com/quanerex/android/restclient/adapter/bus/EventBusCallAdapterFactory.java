package com.quanerex.android.restclient.adapter.bus;

import androidx.annotation.NonNull;

import com.quanerex.android.restclient.adapter.bus.entity.PendingRequest;
import com.quanerex.android.restclient.adapter.bus.entity.RequestException;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import app.eventbus.EventBus;
import app.subscription.RequestIdentifier;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Call adapter for service methods returning PendingRequest: the call is enqueued and its result
 * is posted on the EventBus under the method's RequestIdentifier (a Response when successful, a
 * RequestException carrying the response or the failure otherwise).
 */
public final class EventBusCallAdapterFactory extends CallAdapter.Factory {

    @Override
    public CallAdapter<?, ?> get(@NonNull Type returnType, @NonNull Annotation[] annotations, @NonNull Retrofit retrofit) {
        if (getRawType(returnType) != PendingRequest.class) {
            return null;
        }
        final Type bodyType = getParameterUpperBound(0, (ParameterizedType) returnType);
        int id = 0;
        for (Annotation annotation : annotations) {
            if (annotation instanceof RequestIdentifier) {
                id = ((RequestIdentifier) annotation).identifier();
            }
        }
        final int identifier = id;
        return new CallAdapter<Object, PendingRequest<Object>>() {
            @Override
            public Type responseType() {
                return bodyType;
            }

            @Override
            public PendingRequest<Object> adapt(@NonNull Call<Object> call) {
                call.enqueue(new Callback<Object>() {
                    @Override
                    public void onResponse(@NonNull Call<Object> call, @NonNull Response<Object> response) {
                        if (response.isSuccessful()) {
                            EventBus.post(identifier, response, bodyType);
                        } else {
                            EventBus.post(identifier, new RequestException(response.raw().newBuilder().body(response.errorBody()).build()), bodyType);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<Object> call, @NonNull Throwable t) {
                        EventBus.post(identifier, new RequestException(call.request(), t), bodyType);
                    }
                });
                return new PendingRequest<>(call);
            }
        };
    }
}
