/*
 * Adapts a DeveloperModeConfigurer to the LifecycleListener contract. The engine class and thread
 * mode come from the SubscriberDefaults helpers, and incoming Bundles go to
 * LifecycleEvents.dispatchEvent. Each handled Lifecycle.Event is passed with the held configurer
 * to DeveloperModeConfigurer.onLifecycleEvent.
 */
package app.developer2;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;

import com.quanerex.android.commons.data.dispatcher.ThreadMode;
import com.quanerex.android.developer_mode.DeveloperModeConfigurer;

import app.events4.LifecycleEvents;
import app.events4.LifecycleListener;
import app.events4.SubscriberDefaults;

public final class DeveloperModeSubscriber implements LifecycleListener {
    /**
     * Set once at construction, and passed along with every handled lifecycle event.
     */
    public final DeveloperModeConfigurer configurer;

    @Override
    public Class engineClass() {
        return SubscriberDefaults.getEngineClass(this);
    }

    @Override
    public void onEvent(Bundle bundle) {
        LifecycleEvents.dispatchEvent(this, bundle);
    }

    @Override
    public ThreadMode threadMode() {
        return SubscriberDefaults.getThreadMode(this);
    }

    public DeveloperModeSubscriber(DeveloperModeConfigurer developerModeConfigurer) {
        this.configurer = developerModeConfigurer;
    }

    @Override
    public final void onEventHandled(Lifecycle.Event event) {
        DeveloperModeConfigurer.onLifecycleEvent(this.configurer, event);
    }
}
