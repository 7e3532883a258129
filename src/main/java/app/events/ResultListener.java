/*
 * Callback that receives a client interceptor when a result is delivered.
 */
package app.events;

import app.network4.ClientInterceptor;

public interface ResultListener {

    void onResult(final ClientInterceptor clientInterceptor);
}
