/*
 * Answers bridge calls whose method has no handler by returning an error map to the caller. The
 * miss is also reported to the crash reporter unless the method is on a fixed skip list.
 */
package app.bridge.handlers;

import app.brivilix.CrashReporter;
import app.webview.ResultCallback2;
import app.webview.WebViewHost;

import com.quanerex.android.commons.brivilix.TrackableException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MethodNotFoundCommand implements BridgeHandler {

    public final String methodName;

    public MethodNotFoundCommand(final String name) {
        this.methodName = name;
    }

    @Override
    public void handle(final WebViewHost webView, final Object payload, final ResultCallback2 callback) {
        // For a method "foo" the message reads "foo - method was not found"; it is reported and is
        // also sent back under the "error" key with a null result.
        final String error = methodName + " - method was not found";
        reportUnsupported(error, methodName);
        final Map errorMap = new HashMap();
        errorMap.put("error", error);
        callback.onResult(null, errorMap);
    }

    public final void reportUnsupported(final String error, final String providerMethod) {
        // Missing handlers for these methods are expected and not reported
        final List<String> noReportProviderMethods = new ArrayList<>();
        noReportProviderMethods.add("topbar_enable");
        noReportProviderMethods.add("topbar_disable");
        noReportProviderMethods.add("disable_back_event_delegate");
        noReportProviderMethods.add("enable_back_event_delegate");
        noReportProviderMethods.add("bar_visibility");

        // The match is exact and case-sensitive, so "Topbar_enable" would still be reported.
        if (!noReportProviderMethods.contains(providerMethod)) {
            CrashReporter.recordException(new TrackableException(error));
        }
    }

}
