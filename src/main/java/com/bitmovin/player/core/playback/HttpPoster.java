/*
 * Contract for a suspending HTTP POST with headers, a body and an optional timeout, plus a static
 * helper that applies default arguments before delegating.
 */
package com.bitmovin.player.core.playback;

import java.net.URL;
import java.util.Map;

import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;

public interface HttpPoster {
    Object post(URL url, Sender sender, Map headers, String body, Long timeoutMs, Continuation continuation);

    public static abstract class PostDefaults {
        public static Object post$default(HttpPoster httpPoster, URL url, Sender sender, Map headers, String body, Long timeoutMs, Continuation continuation, int defaultsMask, Object handler) {
            // A non-null handler is rejected. Otherwise bit 4 stands for headers and bit 16 for
            // timeoutMs. So mask 20 posts with an empty map and 30000 ms, while mask 0 passes
            // every argument through unchanged.
            if (handler == null) {
                // The mask marks which arguments take their default value.
                if ((defaultsMask & 4) != 0) {
                    headers = MapsKt.emptyMap();
                }
                if ((defaultsMask & 16) != 0) {
                    timeoutMs = 30000L;
                }
                return httpPoster.post(url, sender, headers, body, timeoutMs, continuation);
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: post");
        }
    }
}
