/*
 * Event subscriber that forwards each delivered Bundle, together with its held RemoteFlagService,
 * to that service's static handleFirstEvent. Engine class and thread mode are not chosen here but
 * taken from SubscriberDefaults.
 */
package app.monitoring4;

import android.os.Bundle;

import com.quanerex.android.commons.data.dispatcher.ThreadMode;

import app.events4.EventSubscriber;
import app.events4.SubscriberDefaults;

public final class FirstEventListener implements EventSubscriber {
    public final RemoteFlagService target;
    
    @Override
    public Class engineClass() { return SubscriberDefaults.engineClass(this); }
    
    @Override
    public final void onEvent(Bundle bundle) { RemoteFlagService.handleFirstEvent(target, bundle); }
    
    @Override
    public ThreadMode threadMode() { return SubscriberDefaults.threadMode(this); }
    
    public FirstEventListener(RemoteFlagService target) { this.target = target; }
}
