/*
 * Builds a Retrofit Call for one request event. buildCall reads the RequestEventData, gets an API
 * proxy from createApi and resolves the path, headers, query and body through RequestParamUtils
 * against FloxStorage. It then adds form contents when the event names a form brick, and picks the
 * API method from the HTTP method and authentication mode. createApi goes through
 * createRequestBuilder, which sets timeouts, connection specs and an interceptor from the fields.
 * The chained setters change those fields, so they must run before buildCall. The Call is returned
 * unexecuted.
 */
package flox.request;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import auth.AuthInterceptorFactory;
import app.network3.RetrofitBuilder;
import app.fenrerio.serialization.FloxGsonBuilder;
import serialization.LangPrefChangeListener;

import com.quanerex.android.flox.engine.Flox;
import com.quanerex.android.flox.engine.event_data_models.request.RequestEventData;
import com.quanerex.android.flox.engine.flox_models.FloxBrick;
import com.quanerex.android.flox.engine.flox_models.FloxEvent;
import com.quanerex.android.flox.engine.flox_models.Scope;
import com.quanerex.android.flox.engine.flox_models.StorageSync;
import com.quanerex.android.flox.engine.flox_models.forms.FormBrickData;
import com.quanerex.android.flox.engine.performers.request.scope.FloxRequestScope;
import com.quanerex.android.flox.engine.storage.FloxStorage;
import com.quanerex.android.flox.networking.factory.FloxConverterFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ConnectionSpec;

import retrofit2.Call;

public final class RequestEventPerformer {
    /**
     * When non-empty, turns on the interceptor that writes an access_token query parameter into
     * every request of the built client.
     */
    public String accessToken;
    /**
     * Both constructors set this to "form_data", the same key buildCall uses when it puts form
     * contents into the body.
     */
    public final String formDataKey;
    /**
     * Only passed to FloxGsonBuilder in createClientFactory; the request's own headers come from
     * the event data.
     */
    public Map headers;
    public Map pathParams;
    /**
     * Only a LOCAL scope here widens the allowed connection specs to include cleartext; null
     * leaves them at the builder's default.
     */
    public FloxRequestScope requestScope;
    /**
     * A scope of type PARAM turns on the interceptor and adds its value as a "scope" query
     * parameter.
     */
    public Scope scope;
    /**
     * Default of 10000 ms, used only when the event data gives no timeout.
     */
    public Long timeoutMillis;
    /**
     * Only passed to FloxGsonBuilder; the request's base URL comes from the event data's
     * getBaseUrl.
     */
    public final String url;

    public RequestEventPerformer(String url) {
        this.formDataKey = "form_data";
        this.timeoutMillis = 10000L;
        this.url = url;
    }

    /**
     * Same as the one-argument constructor, but also sets the request scope that decides whether
     * cleartext connections are allowed.
     */
    public RequestEventPerformer(String url, FloxRequestScope floxRequestScope) {
        this.formDataKey = "form_data";
        this.timeoutMillis = 10000L;
        this.url = url;
        this.requestScope = floxRequestScope;
    }

    /**
     * Setters return this for chaining; the values are read only when createApi runs, so later
     * changes do not reach an already built client.
     */
    public RequestEventPerformer setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    public RequestEventPerformer setScope(Scope scope) {
        this.scope = scope;
        return this;
    }

    public RequestEventPerformer setPathParams(Map pathParams) {
        this.pathParams = pathParams;
        return this;
    }

    public RequestEventPerformer setHeaders(Map headers) {
        this.headers = headers;
        return this;
    }

    public final RetrofitBuilder.Builder createRequestBuilder(RequestEventData requestEventData) {
        Long timeout;
        // Answers are handled on the main thread (they update the screen's LiveData), as Retrofit does on Android.
        RetrofitBuilder.Builder builder = RetrofitBuilder.newBuilder(requestEventData.getBaseUrl()).callbackExecutor(new Handler(Looper.getMainLooper())::post);
        // The event's timeout wins over the field. With no event timeout, the default gives 10000
        // ms for connect, read and write alike.
        if (requestEventData.getTimeout() == null) {
            timeout = this.timeoutMillis;
        } else {
            timeout = requestEventData.getTimeout();
        }
        boolean isLocal = true;
        boolean needsAuth = false;
        Scope currentScope = this.scope;
        // Auth is needed if either a token is present or the scope is of type PARAM; either one
        // alone is enough.
        if (!TextUtils.isEmpty(this.accessToken) || (currentScope != null && Scope.Type.PARAM.equals(currentScope.getType()))) {
            needsAuth = true;
        }
        // timeout is null only if both the event value and the public field are null. In that
        // case, with no auth, the builder comes back without any timeout, spec or interceptor,
        // even for a LOCAL scope.
        if (timeout != null || needsAuth) {
            if (timeout != null) {
                builder = builder.connectTimeout(timeout.longValue(), TimeUnit.MILLISECONDS).readTimeout(timeout, TimeUnit.MILLISECONDS).writeTimeout(timeout, TimeUnit.MILLISECONDS);
            }
            FloxRequestScope floxRequestScope = this.requestScope;
            // A missing request scope counts as not local.
            if (floxRequestScope == null || floxRequestScope.getScope() != FloxRequestScope.SCOPE.LOCAL) {
                isLocal = false;
            }
            if (isLocal) {
                // MODERN_TLS together with CLEARTEXT allows both TLS and plain http connections.
                ArrayList connectionSpecs = new ArrayList();
                connectionSpecs.add(ConnectionSpec.MODERN_TLS);
                connectionSpecs.add(ConnectionSpec.CLEARTEXT);
                builder = builder.connectionSpecs(connectionSpecs);
            }
            if (needsAuth) {
                // Returns early so the interceptor is added once, after timeouts and connection
                // specs have been set on the same builder.
                return builder.addInterceptor(interceptorFor(this.accessToken, this.scope));
            }
        }
        return builder;
    }

    // Puts the access token and a parameter scope into the query of the outgoing request
    public static Response authorize(String accessToken, Scope scope, Interceptor.Chain chain) throws java.io.IOException {
        Request request = chain.request();
        HttpUrl.Builder urlBuilder = request.url().newBuilder();
        if (!TextUtils.isEmpty(accessToken)) {
            // Removes any existing access_token first, so the token appears exactly once; for
            // example ?access_token=old&x=1 becomes ?x=1&access_token=new.
            urlBuilder.removeAllQueryParameters("access_token").addQueryParameter("access_token", accessToken);
        }
        if (scope != null && Scope.Type.PARAM.equals(scope.getType())) {
            // Added without removing earlier values, so a URL that already has a scope parameter
            // ends up with two.
            urlBuilder.addQueryParameter("scope", scope.getValue());
        }
        HttpUrl authorizedUrl = urlBuilder.build();
        // newBuilder keeps the method, headers and body of the original request and swaps only the
        // URL.
        return chain.proceed(request.newBuilder().url(authorizedUrl).build());
    }

    public Call buildCall(FloxEvent floxEvent, FloxStorage floxStorage, Flox flox) {
        LangPrefChangeListener api;
        RequestEventData data = (RequestEventData) floxEvent.getData();
        // createApi runs before any other field of the event data is read; a null data fails here
        // with the event in the message.
        if (data != null) {
            api = createApi(data);
        } else {
            throw new IllegalArgumentException("Insufficient arguments to perform event " + floxEvent);
        }
        String method = data.getMethod();
        // Fills {key} placeholders in the event's path from its path params or storage.
        String requestPath = RequestParamUtils.replacePlaceholders(data.getPath(), data.getPathParams(), floxStorage);
        StorageSync storageSync = data.getStorageSync();
        String brickId = data.getFormId();
        // A params mode of "query" copies the whole storage into the query map and "body" copies
        // it into the body map; any other value, or no storage sync, copies nothing.
        String syncType = storageSync != null ? storageSync.getParamsMode() : null;
        List headerParameters = data.getHeaderParams();
        // Header params win when the list is non-empty; otherwise the event's headers are used.
        // Either collection's elements are cast to FloxRequestParameter during resolution.
        Map requestHeaders = RequestParamUtils.resolveParams(headerParameters == null || headerParameters.isEmpty() ? data.getHeaders() : headerParameters, floxStorage);
        Map queryParams = RequestParamUtils.resolveParamMap(data.getQueryParams(), floxStorage, "query".equals(syncType));
        Map bodyParams = RequestParamUtils.collectRequestParams(data, floxStorage, "body".equals(syncType));
        // Form contents are added only for a brick that exists, has ui type "flox:form" and
        // non-null data. They replace any "form_data" entry already in the body. A brick with a
        // null ui type throws NullPointerException.
        if (brickId != null) {
            FloxBrick brick = flox.getBrick(brickId);
            if (brick != null && brick.getUiType().equals("flox:form")) {
                FormBrickData formBrickData = (FormBrickData) brick.getData();
                if (formBrickData != null) {
                    bodyParams.put("form_data", flox.getFormManager().getFormDataWithAlias(brickId, formBrickData.getAlias()));
                }
            }
        }
        String authType = data.getAuthenticationMode();
        Call call = null;
        // The method is matched case-insensitively, so "GET" and "get" behave alike; a null method
        // throws NullPointerException here.
        String lowerCase = method.toLowerCase(Locale.getDefault());
        int methodIndex = -1;
        // Dispatches on String.hashCode, then confirms with equals in case another string shares
        // the hash. For example, "get" hashes to 103*961 + 101*31 + 116 = 102230, so it reaches
        // the second case and gets index 1.
        switch (lowerCase.hashCode()) {
            case -1335458389:
                if (lowerCase.equals("delete")) {
                    methodIndex = 0;
                    break;
                }
                break;
            case 102230:
                if (lowerCase.equals("get")) {
                    methodIndex = 1;
                    break;
                }
                break;
            case 111375:
                if (lowerCase.equals("put")) {
                    methodIndex = 2;
                    break;
                }
                break;
            case 3446944:
                if (lowerCase.equals("post")) {
                    methodIndex = 3;
                    break;
                }
                break;
            case 106648514:
                if (lowerCase.equals("patch")) {
                    methodIndex = 4;
                    break;
                }
                break;
        }
        // GET and DELETE send no body. PUT, POST and PATCH also send bodyParams.
        switch (methodIndex) {
            case 0:
                // Only the exact string "authenticated" picks the authenticated variant; null or
                // any other value uses the plain call.
                if ("authenticated".equals(authType)) {
                    call = api.deleteAuthenticated(requestHeaders, requestPath, queryParams);
                    break;
                } else {
                    call = api.delete(requestHeaders, requestPath, queryParams);
                    break;
                }
            case 1:
                if ("authenticated".equals(authType)) {
                    call = api.getAuthenticated(requestHeaders, requestPath, queryParams);
                    break;
                } else {
                    call = api.get(requestHeaders, requestPath, queryParams);
                    break;
                }
            case 2:
                if ("authenticated".equals(authType)) {
                    call = api.putAuthenticated(requestHeaders, requestPath, queryParams, bodyParams);
                    break;
                } else {
                    call = api.put(requestHeaders, requestPath, queryParams, bodyParams);
                    break;
                }
            case 3:
                if ("authenticated".equals(authType)) {
                    call = api.postAuthenticated(requestHeaders, requestPath, queryParams, bodyParams);
                    break;
                } else {
                    call = api.post(requestHeaders, requestPath, queryParams, bodyParams);
                    break;
                }
            case 4:
                if ("authenticated".equals(authType)) {
                    call = api.patchAuthenticated(requestHeaders, requestPath, queryParams, bodyParams);
                    break;
                } else {
                    call = api.patch(requestHeaders, requestPath, queryParams, bodyParams);
                    break;
                }
            // Any other method, for example "head", throws after the API proxy has already been
            // built.
            default:
                throw new UnsupportedOperationException("Method " + method + " not supported in request performer");
        }
        return call;
    }

    /**
     * The Gson instance gets this performer's url, headers and path params, not the event's.
     */
    public final FloxConverterFactory createClientFactory() {
        return FloxConverterFactory.create(new FloxGsonBuilder(this.url, this.headers, this.pathParams).getGson());
    }

    /**
     * The lambda captures the token and scope as they are now, so later setter calls do not change
     * an interceptor already added.
     */
    public final Interceptor interceptorFor(String accessToken, Scope scope) {
        return chain -> authorize(accessToken, scope, chain);
    }

    /**
     * Each call makes a new builder, converter factory and proxy; nothing is cached between
     * events.
     */
    public LangPrefChangeListener createApi(RequestEventData requestEventData) {
        return createRequestBuilder(requestEventData).addConverterFactory(createClientFactory()).addConverterFactory(AuthInterceptorFactory.create()).create(LangPrefChangeListener.class);
    }
}
