/*
 * Groups one download call, its resource and the targets waiting for the result. Notifiers read
 * and then clear the listener list once the download ends.
 */
package app.resources.download;

import com.quanerex.android.on.demand.resources.core.model.Resource;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;

import targets.ResourceTarget;

public final class DownloadRequest {

    public final Call<ResponseBody> call;

    public final Resource resource;

    public final List<ResourceTarget> listeners;

    public DownloadRequest(final Call<ResponseBody> call, final Resource resource, final ResourceTarget target) {
        this.call = call;
        this.resource = resource;
        // A CopyOnWriteArrayList lets load add listeners while a notifier iterates on the main
        // thread; the iteration works on a snapshot.
        this.listeners = new CopyOnWriteArrayList<>();
        this.addListener(target);
    }

    /**
     * Null targets are skipped, so constructing with a null target gives a request with no
     * listeners.
     */
    public void addListener(final ResourceTarget target) {
        if(target != null) {
            this.listeners.add(target);
        }
    }

    public List<ResourceTarget> getListeners() {
        return this.listeners;
    }

    // Two calls match when they request the same URL
    public boolean isSameCall(final Call<ResponseBody> call) {
        // A request built with a null call never matches, so requests made for already stored
        // files cannot be found by findRequest.
        return this.call != null && this.call.f().k().equals(call.f().k());
    }
}
