/*
 * Loads one on-demand resource as a file, returning the copy in ResourceStorage when present and
 * otherwise downloading it through ResourceApi. A process-wide list of pending DownloadRequests
 * lets loads whose calls match share one download, with later callers only adding their target as
 * a listener. DownloadCallback saves the body and posts notifiers, which remove the request from
 * the list and call its listeners on the main thread. loadBlocking wraps load with a latch for
 * callers that need the file synchronously.
 */
package app.resources.download;

import android.os.Handler;
import android.os.Looper;

import api.ResourceApi;

import app.client.info.AppClientInfoSerializer;

import com.quanerex.android.on.demand.resources.core.model.Resource;
import com.quanerex.android.on.demand.resources.internal.utils.RequiredFields;

import filestore.ResourceStorage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import okhttp3.ResponseBody;

import retrofit2.Call;

import targets.ResourceListener;
import targets.ResourceTarget;

public final class OnDemandResourceLoader2 {

    /**
     * Requests are added in load and removed only when a success or error notifier is constructed.
     * The copy-on-write list lets the callback, the main thread and loaders scan it while others
     * change it.
     */
    public static final List<DownloadRequest> pendingRequests = new CopyOnWriteArrayList<>();

    public final ResourceApi fetcher;

    public final ResourceStorage storage;

    public final Resource resource;

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Does a linear scan using isSameCall and returns the first match, or null when none remains.
     */
    public static DownloadRequest findRequest(final Call<ResponseBody> call) {
        for(final DownloadRequest pendingRequest : OnDemandResourceLoader2.pendingRequests) {
            if(pendingRequest.isSameCall(call)) {
                return pendingRequest;
            }
        }
        return null;
    }

    public static void removeRequest(final DownloadRequest request) {
        OnDemandResourceLoader2.pendingRequests.remove(request);
    }

    public void load(final ResourceTarget target) {
        // Runs first so a target reused for a new load stops receiving results from an earlier
        // pending request.
        this.removeListener(target);
        if(this.storage.isStored(this.resource)) {
            // A stored file is still delivered through a posted notifier, so the target hears back
            // asynchronously on the main thread. The request has a null call and is never added to
            // the pending list.
            new Handler(Looper.getMainLooper()).post(new DownloadSuccessNotifier(new DownloadRequest(null, this.resource, target), this.storage.getFile(this.resource)));
        } else {
            final String clientInfo = AppClientInfoSerializer.serializeClientInfo();
            // Lowercasing with Locale.ENGLISH keeps the type segment independent of the device
            // locale.
            final Call<ResponseBody> call = this.fetcher.getResource(this.resource.getType().name().toLowerCase(Locale.ENGLISH),
                    this.resource.getName(),
                    this.resource.getParameters(), clientInfo);
            // When a matching request exists, this freshly built call serves only for the lookup
            // and is never enqueued.
            DownloadRequest request = OnDemandResourceLoader2.findRequest(call);
            if(request == null) {
                request = new DownloadRequest(call, this.resource, target);
                // The request is added before enqueue so the callback's findRequest can locate it
                // when the response arrives.
                OnDemandResourceLoader2.pendingRequests.add(request);
                call.enqueue(new DownloadCallback(this.storage, this.resource));
            } else {
                request.addListener(target);
            }
        }
    }

    /**
     * A stored file is returned at once without any notifier. Otherwise the caller's thread waits
     * for the download, and since the notifiers for this load are posted to the main looper, the
     * wait is meant for a background thread.
     */
    public File loadBlocking() {
        if(this.storage.isStored(this.resource)) {
            return this.storage.getFile(this.resource);
        } else {
            final CountDownLatch countDownLatch = new CountDownLatch(1);
            // A one-element array is used because the anonymous listener can only capture
            // effectively final variables. It is written before countDown, so it is visible after
            // await returns.
            final Throwable[] failure = new Throwable[1];
            final ResourceTarget target = new ResourceTarget();
            target.setListener(new ResourceListener() {
                @Override
                public void onLoaded(final File file) {
                    countDownLatch.countDown();
                }
                @Override
                public void onFailed(final Throwable t) {
                    failure[0] = t;
                    countDownLatch.countDown();
                }
            });
            this.load(target);
            try {
                countDownLatch.await();
            } catch (final InterruptedException e) {
                // The interrupt flag is restored before returning null, so callers further up can
                // still see the interruption.
                Thread.currentThread().interrupt();
                return null;
            }
            // Returns the storage file only after a successful download; null otherwise.
            if(failure[0] != null) {
                return null;
            }
            return this.storage.getFile(this.resource);
        }
    }

    // Detaches earlier pending listeners bound to the same target
    public final void removeListener(final ResourceTarget target) {
        // Targets are compared by the identity of getTarget(), and only targets that report
        // hasTarget take part. For example, two targets wrapping the same view object would match,
        // and the older one would be dropped from every pending request.
        if(target != null && target.hasTarget()) {
            for(final DownloadRequest request : OnDemandResourceLoader2.pendingRequests) {
                // The loop walks a copy of the listener list so removals inside it do not affect
                // the iteration.
                for(final ResourceTarget target2 : new ArrayList<>(request.getListeners())) {
                    if(target2 != null && target2.hasTarget()) {
                        if(target.getTarget() == target2.getTarget()) {
                            request.getListeners().remove(target2);
                        }
                    }
                }
            }
        }
    }

    public OnDemandResourceLoader2(final ResourceStorage storage, final ResourceApi fetcher,
            final Resource resource) {
        RequiredFields.check(this, fetcher, storage, resource);
        this.fetcher = fetcher;
        this.storage = storage;
        this.resource = resource;
    }

    /**
     * Collects the three collaborators through chained setters, and build passes them to
     * RequiredFields.check before constructing the loader.
     */
    public static final class Builder {
        public ResourceStorage storage;
        public Resource resource;
        public ResourceApi fetcher;

        public OnDemandResourceLoader2 build() {
            RequiredFields.check(this, this.fetcher, this.storage, this.resource);
            return new OnDemandResourceLoader2(this.storage, this.fetcher, this.resource);
        }

        public Builder storage(final ResourceStorage storage) {
            this.storage = storage;
            return this;
        }

        public Builder resource(final Resource resource) {
            this.resource = resource;
            return this;
        }

        public Builder fetcher(final ResourceApi fetcher) {
            this.fetcher = fetcher;
            return this;
        }
    }
}
