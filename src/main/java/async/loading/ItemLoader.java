package async.loading;

import kotlin.coroutines.Continuation;

/**
 * Defines a loader for fetching advertising info asynchronously.
 *
 */
public interface ItemLoader {

    /**
     * Fetches the advertising info asynchronously.
     * @return The fetched advertising info, or null if not available.
     */
    Object fetch(Continuation continuation);

}
