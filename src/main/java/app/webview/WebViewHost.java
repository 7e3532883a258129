/*
 * Declares what a web view host supplies: a Context, an action bar component, the web view
 * component and a SubscriptionManager tracker. It also declares operations to load URLs, evaluate
 * JavaScript, post and send messages, and set the title and URL. Further operations start
 * activities with or without results, set results, subscribe callbacks by key and track share
 * events.
 */
package app.webview;

import app.network.headers.SubscriptionManager;

import app.webkit.share.ShareEvents;

import android.content.Context;
import android.content.Intent;

import com.quanerex.android.action.bar.ActionBarComponent;
import com.quanerex.android.mivitra.webkitcomponent.WebViewComponent;

public interface WebViewHost {
    Context getContext();

    ActionBarComponent getActionBarComponent();

    WebViewComponent getWebView();

    SubscriptionManager getTracker();

    void close();

    void evaluateJs(String str);

    void loadUrl(String str);

    void postMessage(String str);

    int resolveRequestCode(int i);

    void sendMessage(String str);

    void setBrowserTitle(String str);

    void setBrowserUrl(String str);

    void setResult2(int resultCode, Intent intent);

    void subscribe(String key, ResultCallback2 callback);

    void trackEvent(ShareEvents shareEvents, String... strArr);

    void startActivity2(Intent intent);

    void setTitle2(String str);

    void startActivityForResult2(Intent intent, int requestCode);
}
