/*
 * Wraps Retrofit calls so a RequestInterceptor sees each request and the method's annotations
 * before the request is sent. The factory finds the next registered adapter for the return type
 * and wraps it, and that adapter passes every Call it adapts through an InterceptingCall first. An
 * InterceptingCall allows one execute or enqueue: it calls the interceptor, then switches to a
 * clone of the original call. Its request() adds each annotation as a tag.
 */
package app.network.annotations;

import app.network.interceptor.RequestInterceptor;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Arrays;

import okhttp3.Request;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public final class InterceptorCallAdapterFactory extends CallAdapter.Factory {
    public final RequestInterceptor interceptor;

    public InterceptorCallAdapterFactory(RequestInterceptor interceptor){
        this.interceptor = interceptor;
    }

    public static CallAdapter.Factory create(RequestInterceptor interceptor) {
        return new InterceptorCallAdapterFactory(interceptor);
    }

    @Override
    public CallAdapter get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        CallAdapter adapter = null;
        // Delegate to the first other factory that can handle this return type.
        for (final CallAdapter.Factory callAdapterFactory : retrofit.callAdapterFactories()) {
            // Skipping itself stops the lookup from calling its own get again, which would recurse
            // without end.
            if (callAdapterFactory == this) {
                continue;
            }

            adapter = callAdapterFactory.get(returnType, annotations, retrofit);
            if (adapter != null) {
                break;
            }
        }

        // No other factory handles this return type, so returning null lets Retrofit treat it as
        // unsupported by this factory.
        if (adapter == null) {
            return null;
        }

        return new InterceptingCallAdapter(interceptor, adapter, annotations);
    }

    public static final class InterceptingCallAdapter implements CallAdapter {

        public final RequestInterceptor interceptor;
        public final CallAdapter adapter;
        public final Annotation[] annotations;

        public InterceptingCallAdapter(RequestInterceptor interceptor, CallAdapter adapter, Annotation[] annotations) {
            this.interceptor = interceptor;
            this.adapter = adapter;
            // The copy keeps later changes to the caller's array out of this adapter.
            this.annotations = Arrays.copyOf(annotations, annotations.length);
        }

        @Override
        public Type responseType() {
            return adapter.responseType();
        }

        @Override
        public Object adapt(Call call) {
            // A new wrapper is made for every adapt call, so each Call gets its own executed flag.
            final Call interceptingCall = new InterceptingCall(interceptor, call, annotations);
            return adapter.adapt(interceptingCall);
        }

    }

    public static final class InterceptingCall implements Call {

        public Call delegate;
        public boolean executed;
        public final RequestInterceptor interceptor;
        public final Annotation[] annotations;

        public InterceptingCall(RequestInterceptor interceptor, Call delegate, Annotation[] annotations) {
            this.interceptor = interceptor;
            this.delegate = delegate;
            this.annotations = Arrays.copyOf(annotations, annotations.length);
        }

        @Override
        public boolean isExecuted() {
            return delegate.isExecuted();
        }

        public final void prepareRequest() {
            // A second execute or enqueue on the same wrapper throws; clone() gives a fresh,
            // unexecuted attempt.
            if (executed) {
                throw new IllegalStateException("Already executed");
            }

            executed = true;

            // The interceptor gets the original call's untagged request, not the tagged one built
            // by request().
            interceptor.intercept(delegate.request(), annotations);
            delegate = delegate.clone();
        }

        @Override
        public Response execute() throws IOException {
            Response response;
            // The lock makes the flag check, the delegate swap and the dispatch one step against a
            // concurrent enqueue or execute.
            synchronized (this) {
                prepareRequest();
                response = delegate.execute();
            }

            return response;
        }

        @Override
        public void cancel() {
            this.delegate.cancel();
        }

        @Override
        public void enqueue(Callback callback) {
            synchronized (this) {
                prepareRequest();
                delegate.enqueue(callback);
            }
        }

        @Override
        public Request request() {
            // Each call builds a new Request; if two annotations share a type, the later one
            // replaces the earlier tag under that key.
            final Request request = delegate.request();
            final Request.Builder builder = request.newBuilder();
            // Expose each annotation as a request tag keyed by its type.
            for (Annotation annotation : annotations) {
                final Class aClass = annotation.annotationType();
                final Object value = annotation;
                builder.tag(aClass, value);
            }
            return builder.build();
        }

        @Override
        public boolean isCanceled() {
            return delegate.isCanceled();
        }

        @Override
        public Call clone() {
            // The clone starts unexecuted, shares the interceptor and takes its own copy of the
            // annotations.
            return new InterceptingCall(interceptor, delegate.clone(), annotations);
        }

    };
}
