package app.network.subscriptions;

import com.quanerex.android.mivitra.webkitcomponent.events.SubscribedPage;

import java.util.List;

/**
 * One event's subscription: the pages that listen to it and the subscriber registered for them.
 * Written from SubscriptionManager, its only user.
 */
public class Subscription {

    private final String event;
    private final CurrentSubscription currentSubscription;
    private final List<SubscribedPage> pages;

    public Subscription(String event, CurrentSubscription currentSubscription, List<SubscribedPage> pages) {
        this.event = event;
        this.currentSubscription = currentSubscription;
        this.pages = pages;
    }

    public String getEvent() {
        return event;
    }

    public CurrentSubscription getCurrentSubscription() {
        return currentSubscription;
    }

    public List<SubscribedPage> getPages() {
        return pages;
    }
}
