/*
 * Sends a screenlock status update and ignores the outcome. There is no listener or network check;
 * the result handlers only unregister from the EventBus, so each updateStatus call should be
 * matched by one result.
 */
package app.screenlock;

import com.quanerex.android.restclient.adapter.bus.entity.RequestException;

import app.annotation.EventHandler;
import security.request.SecurityStatusRequest;

import retrofit2.Response;

public class ScreenlockStatusPresenter extends BaseApiPresenter {
    public void updateStatus(SecurityStatusRequest status) {
        registerEventBus();
        this.api.updateScreenlockStatus(status);
    }

    @EventHandler(identifier = 6)
    public void onFailureUpdate(RequestException event) {
        unregisterEventBus();
    }

    @EventHandler(identifier = 6)
    public void onSuccessUpdate(Response<Void> response) {
        unregisterEventBus();
    }
}
