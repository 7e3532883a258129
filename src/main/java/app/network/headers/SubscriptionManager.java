/*
 * Records which web pages have subscribed to named events and relays events through
 * WebkitDispatcher. Subscriptions are grouped by event name, and each holds a list of pages
 * identified by history index, URL and title, taken from the WebView's current history item
 * through NavigationHistory. The first page for an event creates a CurrentSubscription listener
 * and registers it with the dispatcher; removing the last page unregisters it. saveSubscriptions
 * and restoreSubscriptions carry the event-to-pages map through a Bundle under the "subscriptions"
 * key.
 */
package app.network.headers;

import android.os.Bundle;

import app.network.subscriptions.CurrentSubscription;
import app.network.subscriptions.Subscription;

import com.quanerex.android.mivitra.webkitcomponent.WebViewComponent;
import com.quanerex.android.mivitra.webkitcomponent.events.SubscribedPage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import webkit.dispatch.WebkitDispatcher;

public class SubscriptionManager {

    /**
     * The private subscribe creates a new entry only when no entry has the same event, so pages
     * for one event collect in a single Subscription.
     */
    public final HashSet<Subscription> subscriptions = new HashSet<>();
    public final WebViewComponent webViewComponent;
    /**
     * Holds whichever listener was last created or unregistered; each new subscription or final
     * unsubscribe overwrites it, so it does not follow any one event.
     */
    public CurrentSubscription currentSubscription;

    public SubscriptionManager(WebViewComponent webViewComponent) {
        this.webViewComponent = webViewComponent;
    }

    /**
     * Copies each map entry into a Bundle and publishes it under the event name. Every value must
     * be Serializable and every key a String, or a ClassCastException follows. A null map
     * publishes an empty bundle.
     */
    public void sendEvent(String event, Map map) {
        Bundle bundle = new Bundle();
        if (map != null) {
            Set<String> keySet = map.keySet();
            for(String key: keySet) {
                bundle.putSerializable(key, (Serializable) map.get(key));
            }
        }
        WebkitDispatcher.publish(event, bundle);
    }

    /**
     * The bundle must not be null. Each page is re-subscribed at its saved index and URL.
     */
    public void restoreSubscriptions(Bundle savedInstanceState) {
        // Goes through the private subscribe, so pages already present are not added twice and a
        // listener is created only for events not yet subscribed.
        HashMap<String, List<SubscribedPage>> savedMap  = (HashMap<String, List<SubscribedPage>>) savedInstanceState.getSerializable("subscriptions");
        if (savedMap != null) {
            Set<Map.Entry<String, List<SubscribedPage>>> set = savedMap.entrySet();
            for (Map.Entry<String, List<SubscribedPage>> e : set) {
                for (SubscribedPage subscribedPage : e.getValue()) {
                    subscribe(e.getKey(), subscribedPage.getTitle(), subscribedPage.getCurrentIndex(), subscribedPage.getUrl());
                }
            }
        }
    }

    /**
     * Each event maps to its page list, and an earlier "subscriptions" entry in outState is
     * replaced.
     */
    public void saveSubscriptions(Bundle outState) {
        HashMap<String, List<SubscribedPage>> map = new HashMap<>();
        Iterator<Subscription> iterator = subscriptions.iterator();
        while (iterator.hasNext()) {
            Subscription subscription = iterator.next();
            map.put(subscription.getEvent(), subscription.getPages());
        }
        outState.putSerializable("subscriptions", map);
    }

    /**
     * Subscribes the page the WebView currently shows. Nothing happens when there is no current
     * history item, because getCurrentItemInfo then returns an empty map.
     */
    public void subscribe(String event, String title) {
        Map map = webViewComponent.getNavigationHistory().getCurrentItemInfo();
        if (map.isEmpty())
            return;
        subscribe(event, title, (String)map.get("current_index"), (String)map.get("url"));
    }

    /**
     * A page already listed for the event with the same index, URL and title counts as present;
     * otherwise it is appended. Example: subscribing event "x" again at index "2" and the same URL
     * but a new title fails the title check, leaves inserted false and adds a second page rather
     * than replacing the first.
     */
    private void subscribe(String event, String title, String currentItemIndex, String url) {
        boolean inserted = false;
        Iterator<Subscription> iterator = subscriptions.iterator();
        while (iterator.hasNext()) {
            Subscription subscription = iterator.next();
            if (subscription.getEvent().equals(event)) {
                List<SubscribedPage> pages = subscription.getPages();
                Iterator<SubscribedPage> pageIterator = pages.iterator();
                while (pageIterator.hasNext()) {
                    SubscribedPage page = pageIterator.next();
                    // equals is called on the stored page's fields, so the arguments may be null,
                    // but a stored page with a null index, URL or title throws
                    // NullPointerException.
                    if (page.getCurrentIndex().equals(currentItemIndex)) {
                        if (page.getUrl().equals(url)) {
                            if (page.getTitle().equals(title)) {
                                inserted = true;
                            }
                        }
                    }
                }
                if (!inserted) {
                    pages.add(new SubscribedPage(title, currentItemIndex, url));
                    inserted = true;
                }
            }
        }
        // No entry exists for this event: build the page list, create a listener sharing that
        // list, register the listener, then store the subscription.
        if (!inserted) {
            List<SubscribedPage> pages = new ArrayList<>();
            pages.add(new SubscribedPage(title, currentItemIndex, url));
            currentSubscription = new CurrentSubscription(pages, webViewComponent);
            Subscription subscription = new Subscription(event, currentSubscription, pages);
            WebkitDispatcher.subscribe(event, currentSubscription);
            subscriptions.add(subscription);
        }
    }

    /**
     * Removes the current page's entries for the event. A null title removes every entry at that
     * index and URL, whatever its title.
     */
    public void unsubscribe(String event, String title) {
        Map map = webViewComponent.getNavigationHistory().getCurrentItemInfo();
        if (map.isEmpty())
            return;
        String currentItemIndex = (String)map.get("current_index");
        String url = (String)map.get("url");
        Iterator<Subscription> iterator = subscriptions.iterator();
        while (iterator.hasNext()) {
            Subscription subscription = iterator.next();
            if (subscription.getEvent().equals(event)) {
                List<SubscribedPage> pages = subscription.getPages();
                Iterator<SubscribedPage> pageIterator = pages.iterator();
                while (pageIterator.hasNext()) {
                    SubscribedPage page = pageIterator.next();
                    if (page.getCurrentIndex().equals(currentItemIndex)) {
                        if (page.getUrl().equals(url)) {
                            if (page.getTitle().equals(title)
                                    || title == null) {
                                pageIterator.remove();
                            }
                        }
                    }
                }
                // Once the last page is gone, the whole subscription is dropped and its own
                // listener is unregistered from the dispatcher.
                if (pages.isEmpty()) {
                    iterator.remove();
                    currentSubscription = subscription.getCurrentSubscription();
                    WebkitDispatcher.unsubscribe(event, currentSubscription);
                }
            }
        }
    }

}
