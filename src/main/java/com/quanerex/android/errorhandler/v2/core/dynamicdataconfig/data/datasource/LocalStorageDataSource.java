/*
 * Coroutine-style local store for error configuration. Saving and clearing take a
 * LocalStorageConfigDataEntity, while loading is keyed by ErrorContext. Each method takes a
 * Continuation and returns Object, which is either the result or the coroutine suspension marker.
 */
package com.quanerex.android.errorhandler.v2.core.dynamicdataconfig.data.datasource;

import com.quanerex.android.errorhandler.v2.core.dynamicdataconfig.domain.entities.LocalStorageConfigDataEntity;
import com.quanerex.android.errorhandler.v2.core.model.ErrorContext;

import kotlin.coroutines.Continuation;

public interface LocalStorageDataSource {

    public abstract Object saveConfig(LocalStorageConfigDataEntity localStorageConfigDataEntity, Continuation continuation);

    public abstract Object clearConfig(LocalStorageConfigDataEntity localStorageConfigDataEntity, Continuation continuation);

    public abstract Object loadConfig(ErrorContext errorContext, Continuation continuation);
}
