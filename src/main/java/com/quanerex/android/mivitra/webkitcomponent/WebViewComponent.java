/*
 * Hosts an Android WebView inside a RelativeLayout and runs a JSON message bridge between page
 * JavaScript and a native WebViewListener delegate. The constructor picks one of three creation
 * paths from the feature flags. setupSettings runs either at creation or on each window attach,
 * and configures settings, headers, the JavaScript interface and the callback table. Page messages
 * enter through executeNative and are parsed, validated and dispatched on jobScope; replies go
 * back through sendMessage, which injects the serialized message into the page's call script.
 * Native-to-page requests are matched to their replies by a numeric callback_msg id stored in
 * callbacks, and nothing is sent until the page has sent connect.
 */
package com.quanerex.android.mivitra.webkitcomponent;

import app.network.headers.NavigationHistory;
import com.quanerex.android.mplay_tv.R;
import app.network.headers.RequestHeaders;
import app.network.headers.WebViewSupport;

import app.webview.ResultCallback2;
import app.webview.WebViewListener;

import app.availability.Availability;
import app.availability.FeatureFlagReader;
import app.availability.WebViewFeatureFlags;

import kotlin.Unit;

import capability.ContextCapabilityCheck;
import capability.DefaultCapabilityCheck;

import webview2.ErrorWebViewClient;
import webview2.HttpErrorWebViewClient;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.quanerex.android.authentication.Authentication;
import com.quanerex.android.mivitra.utils.DeviceInfo;
import com.quanerex.android.mivitra.utils.ThreadingHelper;
import com.quanerex.android.mivitra.webkitcomponent.utils.JobMultipleScope;
import com.quanerex.android.mivitra.webkitcomponent.utils.JsonSerializer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * A custom relative view holding and handling the webview.
 */
@Deprecated
public class WebViewComponent extends RelativeLayout {

    /**
     * Gate consulted by canCreateWebView; when it refuses, no WebView is created and the
     * WebView-dependent methods here take their null branches.
     */
    public final ContextCapabilityCheck availabilityChecker = new DefaultCapabilityCheck();

    /**
     * Feature flags read at three points: isSupported selects asynchronous creation, isAvailable
     * defers setupSettings to onAttachedToWindow, and isEnabled chooses evaluateJavascript over a
     * javascript: URL in sendMessage.
     */
    public final Availability webViewPolicy = new WebViewFeatureFlags(new FeatureFlagReader());

    /**
     * Runs the bridge work queued by executeNative, handleMessage, postNativeRequest and
     * queueScript; onDetachedFromWindow cancels it.
     */
    public final JobMultipleScope jobScope = new JobMultipleScope();

    /**
     * Turns page JSON into a Map and outgoing Maps into JSON; both calls also pass the current
     * page URL.
     */
    public final JsonSerializer messageSerializer = new JsonSerializer(new Gson());

    /**
     * Collects the headers sent by loadScript: authorization, browser user agent, session id and
     * device id, each set by a different method here.
     */
    public final RequestHeaders d2idState = new RequestHeaders();

    /**
     * Page-supplied script template from the connect message; sendMessage replaces every
     * occurrence of callPlaceholder in it with the outgoing JSON.
     */
    public String callScript;

    public String callPlaceholder;

    public WebView webView;

    public NavigationHistory navigationHistory;

    /**
     * Pending reply callbacks keyed by the decimal string of callbackCounter; each entry is
     * removed when its js_execution_result arrives.
     */
    public Map callbacks;

    /**
     * Last id handed out; after a reset the first registered callback gets "1" and the next gets
     * "2".
     */
    public int callbackCounter;

    public WebViewListener delegate;

    /**
     * The WebView's default user agent, read before setupSettings overrides it.
     */
    public String userAgent;

    /**
     * Set only by handleConnect and not cleared anywhere here; while it is false, sendMessage
     * answers callers with webview_not_connected instead of sending.
     */
    public boolean connected;

    public WebViewComponent(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebViewComponent(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // With isSupported, the capability check runs on a worker thread; with only isAvailable,
        // the view is created now and configured later on attach; otherwise it is created and
        // configured at once.
        if (webViewPolicy.isSupported(context)) {
            createWebViewAsync();
        } else if (webViewPolicy.isAvailable(context)) {
            createWebView();
        } else {
            ensureWebView();
        }
    }

    public final void createWebViewAsync() {
        final Callable<Boolean> checkIfWebview = this::canCreateWebView;

        // The single thread runs only this check; shutdown lets it finish but accepts no further
        // tasks, and the constructor thread blocks in get for up to four seconds.
        final ExecutorService executor = Executors.newSingleThreadExecutor();
        final Future<Boolean> future = executor.submit(checkIfWebview);
        executor.shutdown();

        try {
            final boolean canCreate = future.get(4, TimeUnit.SECONDS);

            if (!canCreate) {
                return;
            }

            // Must run before the first WebView in the process is constructed, because the data
            // directory suffix cannot be set after that.
            configureDataDirectory();

            webView = new WebView(getContext());
            webView.setLayoutParams(
                    new LayoutParams(
                            LayoutParams.MATCH_PARENT,
                            LayoutParams.MATCH_PARENT
                    ));
            addView(webView);

            // When isAvailable holds, setupSettings is left to onAttachedToWindow.
            if (!webViewPolicy.isAvailable(getContext())) {
                if (webView == null) {
                    return;
                }
                setupSettings();
            }
        } catch (final Exception e) {
            // A failed or timed out check leaves the webview uncreated.
        }
    }

    /**
     * Delegates to availabilityChecker; in createWebViewAsync this runs on the executor thread,
     * elsewhere on the caller's thread.
     */
    public final boolean canCreateWebView() {
        return availabilityChecker.isSupported(getContext());
    }

    //region EXEC NATIVE REQUEST
    public final void executeNativeRequest(String method, Object args, ResultCallback2 callback) {
        sendNativeRequest(method, args, callback);
    }

    public final void handleExecuteNative(String message) {
        // Runs inside the jobScope job started by executeNative; the raw JSON is parsed together
        // with the current page URL, and validation happens next in handleMessage.
        Map messageObject = messageSerializer.parseMap(message, webView.getUrl());
        handleMessage(messageObject);
    }

    public final void relayExecutionResult(Map response, Object result, Object error) {
        sendExecutionResult(response, result, error);
    }

    /**
     * Reached only for types that isValidMessage accepts, so the four cases cover every call;
     * without a delegate, js_request and js_multi_request get no reply at all.
     */
    public final void dispatchMessage(String type, Map messageObject) {
        switch (type) {
            case "connect":
                handleConnect(messageObject);
                break;
            case "js_request":
                if (delegate != null) {
                    String method = (String) messageObject.get("method");
                    Object args = messageObject.get("args");

                    // A request without args is answered with a validation_error built from a
                    // string resource naming the method, and the delegate is not called.
                    if (args == null) {
                        String errorDetail = getContext().getString(R.string.android_webkit_invalid_url_message, method);
                        Map errorPayload = buildValidationError(
                                new IllegalArgumentException(errorDetail));
                        sendExecutionResult(messageObject, null, errorPayload);
                    } else {
                        // The delegate may answer later; the lambda keeps messageObject so the
                        // reply carries the page's callback_msg.
                        delegate.onJsMessage(WebViewComponent.this, method, args, (result, error) -> {
                            relayExecutionResult(messageObject, result, error);
                        });
                    }
                }
                break;
            case "js_multi_request":
                if (delegate != null) {
                    // isValidMessage has already checked that args is a non-empty List, so index 0
                    // exists when executeMultiRequest starts.
                    List requests = (List) messageObject.get("args");
                    List results = new ArrayList();
                    executeMultiRequest(results, requests, messageObject, 0);
                }
                break;
            case "js_execution_result":
                handleExecutionResult(messageObject);
                break;
        }
    }

    /**
     * Produces {cause: validation_error, info: message}; a null exception message gives a null
     * info entry.
     */
    public final Map buildValidationError(Exception error) {
        Map<String, Object> errorDict = new HashMap<>();
        errorDict.put("cause", "validation_error");
        errorDict.put("info", error.getMessage());
        return errorDict;
    }

    //endregion

    //region Bridge and state
    public void addBridge(Object object, String name) {
        if (webView != null) {
            webView.addJavascriptInterface(object, name);
        }
    }

    public void saveState(Bundle outState) {
        if (webView != null) {
            webView.saveState(outState);
        }
    }

    public void restoreState(Bundle savedInstanceState) {
        if (webView != null) {
            webView.restoreState(savedInstanceState);
        }
    }
    //endregion

    public final void resetCallbacks() {
        // Callbacks still in the old map are dropped and will not be called from this class; ids
        // restart at "1".
        callbackCounter = 0;
        callbacks = new HashMap();
    }

    /**
     * The authorization is stored in d2idState first so that getHeaders includes it in this
     * request and in later loads; queueScript checks for a WebView before queuing this.
     */
    public final void loadScript(final String authorization, final String url) {
        d2idState.setAuthorization(authorization);
        webView.loadUrl(url, d2idState.getHeaders());
    }

    public final void setupSettings() {
        configureCookies();

        // Block cross-origin access from file URLs
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);

        // Block content provider access
        webView.getSettings().setAllowContentAccess(false);

        // Read before setUserAgent below replaces the string, so userAgent and the browser header
        // keep the WebView default rather than the WebViewSupport value.
        userAgent = webView.getSettings().getUserAgentString();
        d2idState.setUserAgentBrowser(userAgent);

        // The session id header is set only when a session with a device profile id exists;
        // otherwise it keeps its previous value.
        if (hasDeviceProfile()) {
            d2idState.setSessionId(Authentication.getSession().getDeviceProfileId(), getContext());
        }

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);

        setUserAgent(WebViewSupport.getVersion(getContext()));

        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setOverScrollMode(OVER_SCROLL_NEVER);

        // The client and the WebviewSDKCommunicationChannel interface are installed on the main
        // thread; until then the page cannot reach executeNative.
        ThreadingHelper.runOnMainThread(this::configureWebView);

        navigationHistory = new NavigationHistory(webView);
        // Created only once, so a later call on re-attach keeps pending callbacks and the id
        // counter.
        if (callbacks == null) {
            resetCallbacks();
        }
    }

    public final Unit configureWebView() {
        webView.setWebViewClient(createWebViewClient());
        // Exposes executeNative to page JavaScript under this name; only methods marked
        // @JavascriptInterface are callable from there.
        webView.addJavascriptInterface(this, "WebviewSDKCommunicationChannel");

        return Unit.INSTANCE;
    }

    //region WebView
    public WebView getWebView() {
        return webView;
    }

    public WebViewListener getDelegate() {
        return delegate;
    }

    public boolean canGoBack() {
        return webView != null && webView.canGoBack();
    }

    public boolean canGoBackOrForward(int steps) {
        return webView != null && webView.canGoBackOrForward(steps);
    }

    public int getWebviewListSize() {
        // Number of entries in a copy of the back/forward history; 0 when no WebView exists.
        return webView != null ? webView.copyBackForwardList().getSize() : 0;
    }

    public void goBack() {
        if (webView != null) {
            webView.goBack();
        }
    }

    /**
     * Navigates the webView backwards or forwards in the history using steps as parameter.
     *
     * @param steps navigation amount, supports negative values for backward navigation and
     *              positive for forward navigation.
     */
    public void goBackOrForward(int steps) {
        if (webView != null) {
            webView.goBackOrForward(steps);
        }
    }

    public NavigationHistory getNavigationHistory() {
        return navigationHistory;
    }

    @SuppressLint("ClickableViewAccessibility")
    public void setWebViewOnTouchListener(View.OnTouchListener listener) {
        if (webView != null) {
            webView.setOnTouchListener(listener);
        }
    }

    public void setWebViewLayout(ViewGroup.LayoutParams layout) {
        if (webView != null) {
            webView.setLayoutParams(layout);
        }
    }

    public void setDownloadListener(DownloadListener listener) {
        if (webView != null) {
            webView.setDownloadListener(listener);
        }
    }

    public void setWebChromeClient(WebChromeClient client) {
        if (webView != null) {
            webView.setWebChromeClient(client);
        }
    }

    /**
     * Only stores the device id in the header state; it takes effect on the next loadScript.
     */
    public void setD2idMode(String d2id) {
        d2idState.setDeviceId(d2id);
    }

    public void setDelegate(WebViewListener delegate) {
        this.delegate = delegate;
    }

    public String getTitle() {
        return (webView != null) ? webView.getTitle() : "";
    }

    /**
     * Turns the WebView's file access setting on or off; does nothing without a WebView.
     */
    public void setAttachment(boolean isActive) {
        if (webView != null) {
        webView.getSettings().setAllowFileAccess(isActive);
        }
    }

    public void setUserAgent(String userAgent) {
        if (webView != null) {
        webView.getSettings().setUserAgentString(userAgent);
        }
    }
    //endregion

    //region JavascriptInterface
    @JavascriptInterface
    public void executeNative(String message) {
        // Page JavaScript calls this on a background thread rather than the main thread; the work
        // is handed to jobScope instead of running there.
        final JobMultipleScope.Action job = () -> handleExecuteNative(message);
        jobScope.launch(job);
    }

    /**
     * Posts a request from the native side to JS.
     *
     * @param method       a string from native side code, where each method should be uniquely
     *                     identified.
     * @param args         any object that your native side understands, so use it wisely.
     * @param callFinished receives the result or the error; may be null.
     */
    public void postNativeRequest(final String method,
            final Object args,
            final ResultCallback2 callFinished) {

        // A null or empty method is ignored, and callFinished is never called.
        if ((method != null) && !method.isEmpty()) {
            final JobMultipleScope.Action job = () -> executeNativeRequest(method, args, callFinished);
            jobScope.launch(job);
        }
    }

    public void queueScript(final String url, final String authorization) {
        // Without a WebView the delegate gets onError with code -1 and the url, and nothing is
        // loaded.
        if (webView == null) {
            notifyError(url);
            return;
        }

        final JobMultipleScope.Action job = () -> loadScript(authorization, url);
        jobScope.launch(job);
    }

    public final void notifyError(final String scriptString) {
        if (delegate != null) {
            // The delegate receives code -1, the text of android_webkit_error_ssl, and the url or
            // script that could not be run.
            String invalidWebkitError = getContext().getString(R.string.android_webkit_error_ssl);
            delegate.onError(WebViewComponent.this, -1, invalidWebkitError, scriptString);
        }
    }

    //endregion

    // region WebViewClient Helpers
    public final WebViewClient createWebViewClient() {
        // HttpErrorWebViewClient is used below Android 7.0 (API 24), and ErrorWebViewClient from
        // that level on.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return new HttpErrorWebViewClient(WebViewComponent.this);
        } else {
            return new ErrorWebViewClient(WebViewComponent.this);
        }
    }

    public final void configureCookies() {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Third-party cookies are enabled per WebView, so this needs webView to be created
        // already.
        cookieManager.setAcceptThirdPartyCookies(webView, true);
    }
    // endregion

    public void executeMultiRequest(final List results,
            final List requests,
            final Map messageObject,
            final int index) {

        // The chain stops without replying if the delegate is cleared between steps.
        if (delegate == null) {
            return;
        }

        Map request = (Map) requests.get(index);
        String method = (String) request.get("method");
        Object args = request.get("args");

        delegate.onJsMessage(WebViewComponent.this, method, args, new ResultCallback2() {
            @Override
            public void onResult(Object result, Object error) {
                Map<String, Object> response = new HashMap<>();
                response.put("result", result);

                if (error != null) {
                    response.put("error", error);
                }

                results.add(response);

                // Each step runs only after the previous one's callback, and the first error ends
                // the chain. Example: with three requests and an error on the second, results
                // holds two responses and is sent at that point, and the third request is never
                // run.
                if ((error == null) && (index < requests.size() - 1)) {
                    executeMultiRequest(results, requests, messageObject, index + 1);
                } else {
                    sendMultiExecutionResult(messageObject, results, null);
                }
            }
        });
    }

    public final void configureDataDirectory() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Secondary processes get their own webview data directory suffix
            String processName = getContext().getApplicationInfo().processName;
            String packageName = getContext().getApplicationInfo().packageName;
            // Applies only on Android 9 and later, in a process whose name differs from the
            // package name; the main process keeps the default directory.
            if (!TextUtils.isEmpty(processName) && !packageName.equals(processName)) {
                try {
                    WebView.setDataDirectorySuffix(processName);
                } catch (final IllegalStateException e) {
                    // A webview already exists in this process and keeps its data directory.
                }
            }
        }
    }

    public void handleConnect(Map messageObject) {
        connected = true;
        Map args = (Map) messageObject.get("args");
        // Expects args.js_invocation with call_script and call_placeholder, which sendMessage
        // needs to build every later call.
        callScript = (String) ((Map) args.get("js_invocation")).get("call_script");
        callPlaceholder = (String) ((Map) args.get("js_invocation")).get("call_placeholder");

        Map result = new HashMap();
        result.put("model", DeviceInfo.getModel());

        // The reply to connect carries the device model under "model".
        sendExecutionResult(messageObject, result, null);
    }

    public void handleExecutionResult(Map messageObject) {
        String callbackMsg = (String) ((Map) messageObject.get("args")).get("callback_msg");
        // remove makes each callback one-shot; a duplicate or unknown callback_msg finds nothing
        // and is ignored.
        ResultCallback2 callback = (ResultCallback2) callbacks.remove(callbackMsg);

        if (callback != null) {
            Object errorObject = ((Map) messageObject.get("args")).get("error");
            Object result = ((Map) messageObject.get("args")).get("result");

            Map<String, Object> error = null;

            // A page error is wrapped as {code: webview_error, data: original error}; a result
            // with no error is passed with a null error.
            if (errorObject != null) {
                error = new HashMap<>();
                error.put("code", "webview_error");
                error.put("data", errorObject);
            }

            callback.onResult(result, error);
        }
    }

    public void handleMessage(final Map messageObject) {
        if (!isValidMessage(messageObject)) {
            return;
        }

        final String type = (String) messageObject.get("message_type");
        // Dispatch is queued as a second jobScope job rather than run inside the parsing job.
        final JobMultipleScope.Action job = () -> dispatchMessage(type, messageObject);
        jobScope.launch(job);
    }

    public final void sendMessage(Map message, ResultCallback2 callback) {
        // Before connect there is no call script, so a callback receives {code:
        // webview_not_connected} and nothing is sent; messages without a callback are dropped
        // silently.
        if (!connected) {
            if (callback != null) {
                Map<String, Object> error = new HashMap<>();
                error.put("code", "webview_not_connected");

                callback.onResult(null, error);
            }

            return;
        }

        // Example: with callbackCounter at 4, the callback is stored under "5" and the message
        // carries callback_msg "5", which the page echoes back in its js_execution_result.
        if (callback != null) {
            callbackCounter++;
            String callbackMsg = Integer.toString(callbackCounter);
            callbacks.put(callbackMsg, callback);
            message.put("callback_msg", callbackMsg);
        }

        String messageString = messageSerializer.toJsonString(message, webView.getUrl());

        // Every occurrence of the placeholder is replaced by the JSON; the javascript: form is
        // used only on the loadUrl path and in the error report.
        String callString = callScript.replace(callPlaceholder, messageString);
        String callJs = "javascript:" + callString;

        if (webView != null) {
            // isEnabled chooses evaluateJavascript, whose return value is discarded; otherwise the
            // script runs by being loaded as a javascript: URL.
            if (webViewPolicy.isEnabled(getContext())) {
                webView.evaluateJavascript(callString, null);
            } else {
                webView.loadUrl(callJs);
            }
        } else {
            notifyError(callJs);
        }
    }

    public void sendNativeRequest(String method, Object args, ResultCallback2 callback) {
        // The message has message_type native_request and method, and includes args only when it
        // is non-null; sendMessage adds callback_msg.
        Map message = new HashMap();
        message.put("message_type", "native_request");
        message.put("method", method);

        if (args != null) {
            message.put("args", args);
        }

        sendMessage(message, callback);
    }

    public final boolean isValidMessage(Map messageObject) {
        if (messageObject == null) {
            return false;
        }

        String messageType = (String) messageObject.get("message_type");
        String[] messageTypes = { "connect", "js_request", "js_multi_request", "js_execution_result" };
        List types = Arrays.asList(messageTypes);

        // An unknown or missing message_type is rejected here, so messageType is non-null in the
        // equals call below.
        if (!types.contains(messageType)) {
            return false;
        }

        // Empty or non-list args for js_multi_request are rejected, so executeMultiRequest always
        // has an element at index 0.
        if (messageType.equals("js_multi_request")) {
            Object args = messageObject.get("args");

            if (!(args instanceof List) || ((List) args).isEmpty()) {
                return false;
            }
        }

        return true;
    }

    public void sendMultiExecutionResult(Map messageObject, Object result, Object error) {
        Object callbackMsg = messageObject.get("callback_msg");

        // Same shape as sendExecutionResult, but typed native_multi_execution_result, and result
        // holds the list of per-request responses.
        if (callbackMsg != null) {
            Map args = new HashMap();
            args.put("result", result);

            if (error != null) {
                args.put("error", error);
            }

            Map message = new HashMap();
            message.put("message_type", "native_multi_execution_result");
            message.put("callback_msg", callbackMsg);
            message.put("args", args);

            sendMessage(message, null);
        }
    }

    public void sendExecutionResult(Map messageObject, Object result, Object error) {
        Object callbackMsg = messageObject.get("callback_msg");

        // A request without callback_msg gets no reply; the echoed id lets the page match this
        // reply, and no native callback is registered for it.
        if (callbackMsg != null) {
            Map args = new HashMap();
            args.put("result", result);

            if (error != null) {
                args.put("error", error);
            }

            Map message = new HashMap();
            message.put("message_type", "native_execution_result");
            message.put("callback_msg", callbackMsg);
            message.put("args", args);

            sendMessage(message, null);
        }
    }

    public final boolean hasDeviceProfile() {
        return Authentication.getSession() != null
                && Authentication.getSession().getDeviceProfileId() != null;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (webView != null) {
            // Only the isAvailable creation paths reach setupSettings here, and it reruns on every
            // attach.
            if (webViewPolicy.isAvailable(getContext())) {
                setupSettings();
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Cancel pending asynchronous jobs
        jobScope.cancelJob();
    }

    public final void createWebView() {
        if (!canCreateWebView()) {
            return;
        }

        // Same creation steps as createWebViewAsync, but the capability check runs on the calling
        // thread and no settings are applied.
        configureDataDirectory();

        webView = new WebView(getContext());

        webView.setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT)
        );

        addView(webView);
    }

    /**
     * Creates the webView and, if it was created, configures its settings.
     */
    public final void ensureWebView() {
        // Used by the constructor when neither flag is set; a refused capability check leaves
        // webView null and skips setup.
        createWebView();
        if (webView == null) {
            return;
        }
        setupSettings();
    }
}
