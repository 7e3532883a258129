/*
 * Declares a coroutine-style deeplink fetch taking an id, source and isFromTts string.
 */
package deeplink;

import kotlin.coroutines.Continuation;

public interface DeeplinkRepository {
    Object fetchDeeplink(String id, String source, String isFromTts, Continuation continuation);
}
