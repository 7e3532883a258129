/*
 * Declares delete, load and save over a list, each taking a Kotlin Continuation and returning
 * Object.
 */
package app.data.async;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface AsyncStore {
    Object delete(List list, Continuation continuation);

    Object load(List list, Continuation continuation);

    Object save(List list, Continuation continuation);
}
