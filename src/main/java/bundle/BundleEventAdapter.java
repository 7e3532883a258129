/*
 * Adapts a no-argument callback into an event subscriber: each received bundle goes with the
 * handler to StartupTracker.invokeOnBundle. Engine class and thread mode are taken from
 * SubscriberDefaults in app.dispatcher.subscriber.
 */
package bundle;

import app.callback.NullaryFunction;

import app.dispatcher.subscriber.EventSubscriber;
import app.dispatcher.subscriber.SubscriberDefaults;

import android.os.Bundle;

import com.quanerex.android.data_dispatcher.core.ThreadMode;

public final class BundleEventAdapter implements EventSubscriber {
	public final NullaryFunction handler;

	public BundleEventAdapter(final NullaryFunction handler) {
		this.handler = handler;
	}

	/**
	 * Delegates to the shared defaults, so changing SubscriberDefaults changes which engine holds
	 * this subscriber.
	 */
	@Override
	public Class engineClass() {
		return SubscriberDefaults.getEngineClass(this);
	}

	@Override
	public final void onEvent(final Bundle event) {
		StartupTracker.invokeOnBundle(handler, event);
	}

	@Override
	public ThreadMode threadMode() {
		return SubscriberDefaults.getThreadMode(this);
	}
}
