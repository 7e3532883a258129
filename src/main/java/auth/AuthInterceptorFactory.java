package auth;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Converter factory of authenticated services. It converts nothing itself (every type goes on to
 * the next factory); the access token is put on each request by the caller's interceptor.
 */
public final class AuthInterceptorFactory extends Converter.Factory {

    public static AuthInterceptorFactory create() {
        return new AuthInterceptorFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return null;
    }
}
