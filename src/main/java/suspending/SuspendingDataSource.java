/*
 * Suspending load, refresh and save of config data as seen from Java: each method takes a
 * Continuation and returns an Object.
 */
package suspending;

import app.config2.ConfigEntity;

import kotlin.coroutines.Continuation;

public interface SuspendingDataSource {
    Object loadData(Continuation continuation);

    Object refreshData(Continuation continuation);

    Object saveData(ConfigEntity configEntity, Continuation continuation);
}
