/*
 * Returns a request rebuilt from the incoming one through its chained calls, passing in a newly
 * created default InterceptorProvider value.
 */
package network.interceptors;

import android.content.Context;

import network.config.ClientDecorator;
import network.support.InterceptorProvider;

import okhttp3.y_2;

public class RequestHeaderInterceptor implements ClientDecorator {

    @Override
    public y_2 decorate(final Context context, final y_2 request) {
        return request.A().a(InterceptorProvider.DEFAULT.create()).d();
    }
}
