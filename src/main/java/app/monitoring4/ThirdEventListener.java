/*
 * Event subscriber that forwards each delivered Bundle, together with its held ReleaseFlagService,
 * to that service's static handleFirstEvent. Engine class and thread mode are not chosen here but
 * taken from SubscriberDefaults.
 */
package app.monitoring4;

import android.os.Bundle;

import com.quanerex.android.commons.data.dispatcher.ThreadMode;

import app.events4.EventSubscriber;
import app.events4.SubscriberDefaults;

public final class ThirdEventListener implements EventSubscriber {
    public final ReleaseFlagService target;
    
    @Override
    public Class engineClass() { return SubscriberDefaults.engineClass(this); }
    
    @Override
    public final void onEvent(Bundle bundle) { ReleaseFlagService.handleFirstEvent(target, bundle); }
    
    @Override
    public ThreadMode threadMode() { return SubscriberDefaults.threadMode(this); }
    
    public ThirdEventListener(ReleaseFlagService target) { this.target = target; }
}
