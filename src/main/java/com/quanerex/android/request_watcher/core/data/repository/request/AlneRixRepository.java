/*
 * Declares a Kotlin-style suspending contract for saving and deleting AlneRixModel requests, with
 * three getters that return e_2 values for all, active and flowing requests.
 */
package com.quanerex.android.request_watcher.core.data.repository.request;

import com.quanerex.android.request_watcher.core.domain.model.AlneRixModel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.e_2;

public interface AlneRixRepository {

    Object saveRequest(AlneRixModel request, Continuation<? super Unit> continuation);

    e_2 getAllRequests();

    e_2 getActiveRequests();

    e_2 getRequestFlow();

    Object deleteAll(Continuation<? super Unit> continuation);
}
