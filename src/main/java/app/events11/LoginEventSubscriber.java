/*
 * Turns event Bundles into calls on a LoginEventListener. An event_type of "transactional_success"
 * leads to onTransactionalSuccess with the grant code and an optional authorization. Any other
 * type, including a missing one, leads to onTransactionalCancelled. The engine class and thread
 * mode come from SubscriberDefaults.
 */
package app.events11;

import app.events4.EventSubscriber;
import app.events4.SubscriberDefaults;
import app.login.loading.LoginEventListener;

import android.os.Bundle;

import com.quanerex.android.commons.data.dispatcher.ThreadMode;
import com.quanerex.android.login.AuthorizationInformation;

public final class LoginEventSubscriber implements EventSubscriber {

    public final LoginEventListener presenter;

    public LoginEventSubscriber(final LoginEventListener presenter) {
        this.presenter = presenter;
    }

    @Override
    public Class engineClass() {
        return SubscriberDefaults.getEngineClass(this);
    }

    @Override
    public void onEvent(final Bundle eventData) {

        // Calling equals on the literal means an absent event_type simply counts as a
        // cancellation. A non-String value would instead throw ClassCastException at the cast.
        if ("transactional_success".equals((String) eventData.get("event_type"))) {
            AuthorizationInformation authorization = null;
            final String grantCode = eventData.getString("grant_code");
            final String authorizationType = eventData.getString("authorization_type");
            final String authorizationToken = eventData.getString("authorization_token");
            // The authorization is built only when both type and token are present, otherwise null
            // is passed; grantCode is passed even when it is null.
            if (authorizationType != null && authorizationToken != null) {
                authorization = new AuthorizationInformation(authorizationType, authorizationToken);
            }
            presenter.onTransactionalSuccess(grantCode, authorization);
        } else {
            presenter.onTransactionalCancelled();
        }
    }

    @Override
    public ThreadMode threadMode() {
        return SubscriberDefaults.getThreadMode(this);
    }
}
