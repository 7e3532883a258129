/*
 * Wraps a Retrofit Call so holders can cancel it, check whether it was cancelled or executed, and
 * read its OkHttp request; each public method delegates straight to the wrapped call.
 */
package com.quanerex.android.restclient.adapter.bus.entity;

import okhttp3.Request;

import retrofit2.Call;

public final class PendingRequest<ResponseType> {

    private final Call<ResponseType> call;

    public PendingRequest(final Call<ResponseType> call) {
        this.call = call;
    }

    /**
     * Cancels this call.
     */
    public void cancel() {
        call.cancel();
    }

    /**
     * Returns {@code true} if this call was canceled.
     */
    public boolean isCancelled() {
        return call.isCanceled();
    }

    public boolean isExecuted() {
        return call.isExecuted();
    }

    public Request getRequest() {
        return call.request();
    }

    private boolean canYouHearMe(final Request request) {
        return getRequest() == request;
    }
}
