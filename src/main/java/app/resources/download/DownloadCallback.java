/*
 * Handles the outcome of one Retrofit download for a single resource. It either reports a copy
 * already in storage, writes the response body to storage on a shared background thread, or turns
 * the response into an error. Each outcome is delivered by posting a success or error notifier to
 * the main looper. The notifier looks up the pending DownloadRequest for the call and passes the
 * result to that request's listeners.
 */
package app.resources.download;

import android.os.Handler;
import android.os.Looper;

import com.quanerex.android.on.demand.resources.core.exception.ResponseFailureException;
import com.quanerex.android.on.demand.resources.core.model.Resource;
import com.quanerex.android.on.demand.resources.internal.utils.ErrorReportBuilder;
import com.quanerex.android.remote.configuration.keepnite.FeatureFlagChecker;

import errors.ResponseErrorAnalyzer;

import filestore.ResourceStorage;

import java.io.File;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class DownloadCallback implements Callback<ResponseBody> {

    /**
     * This single thread is shared by every instance, so saves to storage run one after another on
     * a thread separate from the one that delivers Retrofit callbacks.
     */
    public static final Executor executor = Executors.newSingleThreadExecutor();

    public final ResourceStorage storage;

    public final Resource resource;

    public DownloadCallback(final ResourceStorage storage, final Resource resource) {
        this.storage = storage;
        this.resource = resource;
    }

    @Override
    public void onFailure(final Call<ResponseBody> call, final Throwable cause) {
        if(!call.q()) {
            this.postError(call, cause);
        }
    }

    @Override
    public void onResponse(final Call<ResponseBody> call, final Response<ResponseBody> response) {
        if(!call.q()) {
            if(response.g()) {
                // If the resource is already in storage by the time the response arrives, the body
                // is closed unread and the stored file is reported, so nothing is written twice.
                if(this.storage.isStored(this.resource)) {
                    response.a().close();
                    final File file = this.storage.getFile(this.resource);
                    new Handler(Looper.getMainLooper()).post(new DownloadSuccessNotifier(OnDemandResourceLoader2.findRequest(call), file));
                } else {
                    // Writing the body is handed to the shared executor instead of running inside
                    // this callback.
                    this.saveResponseAsync(call, response);
                }
            } else {
                // An error report is sent only when ErrorReportBuilder accepts this response and
                // the can_download_resource_enabled flag, which defaults to false, is on.
                if(ErrorReportBuilder.shouldReportHttpError(response) && FeatureFlagChecker.isFeatureEnabledSync("can_download_resource_enabled", false)) {
                    ErrorReportBuilder.create("Can't download on demand resource")
                            .addResponse(response)
                            .addResource(this.resource)
                            .report();
                }
                // A separate flag chooses the error passed on, independently of the report above:
                // ResponseErrorAnalyzer's result when it is on, otherwise a
                // ResponseFailureException wrapping the response.
                if(FeatureFlagChecker.isFeatureEnabledSync("odr_use_new_403_error_analyzer", false)) {
                    this.postError(call, ResponseErrorAnalyzer.analyze(response));
                } else {
                    this.postError(call, new ResponseFailureException(response));
                }
            }
        }
    }

    /**
     * If no pending request matches the call, for example because a notifier already removed it,
     * the notifier receives null and informs no one.
     */
    public void postError(final Call<ResponseBody> call, final Throwable cause) {
        new Handler(Looper.getMainLooper()).post(new DownloadErrorNotifier(OnDemandResourceLoader2.findRequest(call), cause));
    }

    /**
     * Runs on the executor. An exception from reading or saving the body is reported together with
     * the response and resource, then posted as the error, so listeners still receive a failure.
     */
    public final void saveResponse(final Response<ResponseBody> response, final Call<ResponseBody> call) {
        try {
            this.storage.save(this.resource, response.a()
                    .x());
            new Handler(Looper.getMainLooper()).post(new DownloadSuccessNotifier(OnDemandResourceLoader2.findRequest(call), this.storage.getFile(this.resource)));
        } catch (final Exception exception) {
            ErrorReportBuilder.create(exception.getMessage())
                    .addResponse(response)
                    .addResource(this.resource)
                    .setCause(exception)
                    .report();
            this.postError(call, exception);
        }
    }

    public final void saveResponseAsync(final Call<ResponseBody> call, final Response<ResponseBody> response) {
        DownloadCallback.executor.execute(() -> DownloadCallback.this.saveResponse(response, call));
    }
}
