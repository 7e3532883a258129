package app.network.subscriptions;

import android.os.Bundle;

import app.callback.UnaryFunction;

import com.quanerex.android.mivitra.webkitcomponent.WebViewComponent;
import com.quanerex.android.mivitra.webkitcomponent.events.SubscribedPage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The subscriber registered for an event's pages: each published event is sent to the page as a
 * native request to the method that the page subscribed with, carrying the event's values.
 * Written from SubscriptionManager, its only user.
 */
public class CurrentSubscription implements UnaryFunction {

    private final List<SubscribedPage> pages;
    private final WebViewComponent webViewComponent;

    public CurrentSubscription(List<SubscribedPage> pages, WebViewComponent webViewComponent) {
        this.pages = pages;
        this.webViewComponent = webViewComponent;
    }

    @Override
    public Object invoke(Object argument) {
        Map<String, Object> args = new HashMap<>();
        if (argument instanceof Bundle) {
            Bundle bundle = (Bundle) argument;
            for (String key : bundle.keySet()) {
                args.put(key, bundle.get(key));
            }
        }
        for (SubscribedPage page : pages) {
            webViewComponent.postNativeRequest(page.getTitle(), args, null);
        }
        return null;
    }
}
