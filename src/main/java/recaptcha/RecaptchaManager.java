/*
 * Manages a SafetyNet reCAPTCHA handle. initializeIfAvailable starts client init when Play
 * Services are present and waits for the init task on a single-thread executor; if init finished
 * in time, the handle is stored in client, and the success callback runs either way. requestToken
 * runs reCAPTCHA with that handle and passes every outcome, error codes and the token alike, to
 * ErrorCallback.onError. startVerification closes the handle and clears it. Failures are reported
 * through a DefaultLoginTracker.
 */
package recaptcha;

import com.google.android.gms.safetynet.RecaptchaAction;
import com.google.android.gms.safetynet.RecaptchaActionType;
import com.google.android.gms.safetynet.RecaptchaHandle;
import com.google.android.gms.safetynet.RecaptchaResultData;
import com.google.android.gms.safetynet.SafetyNet;
import com.google.android.gms.safetynet.SafetyNetClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import android.app.Activity;
import android.content.Context;

import app.login.tracking2.DefaultLoginTracker;
import app.login.tracking2.LoginTracker;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.tasks.Task;
import com.quanerex.android.commons.utils.logging.Log;
import com.quanerex.android.login.SdkHolder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RecaptchaManager {
    /**
     * Null until init succeeds and again after startVerification. TaskWaiter writes it on the
     * executor thread, while requestToken and startVerification read it.
     */
    public RecaptchaHandle client;

    /**
     * Inner class so that it can write the outer client field from the executor thread.
     */
    public class TaskWaiter implements Runnable {
        public final SuccessCallback callback;
        public final Task task;

        public TaskWaiter(Task task, SuccessCallback callback) {
            this.task = task;
            this.callback = callback;
        }

        // Polls the init task a few times and keeps the client once it succeeded.
        public void waitForTask() {
            // Three sleeps of 1666 ms give up after about 5 seconds. The task is checked after
            // each sleep, so a success returns early, and interruptions are swallowed so the loop
            // continues.
            for (int i = 0; i < 3; i++) {
                try {
                    Thread.sleep(1666);
                } catch (InterruptedException e) {
                }
                if (task.isComplete() && task.isSuccessful()) {
                    client = (RecaptchaHandle) task.getResult();
                    return;
                }
            }
        }

        @Override
        public void run() {
            waitForTask();
            // Runs on the executor thread, even when init timed out or failed and client is still
            // null.
            callback.onSuccess();
        }
    }

    public final LoginTracker reporter = new DefaultLoginTracker();

    public void handleError(Exception exception) {
        // ApiException status codes are reported by their CommonStatusCodes name; any other
        // exception is reported by toString.
        if (exception instanceof ApiException) {
            reportError(CommonStatusCodes.getStatusCodeString(((ApiException) exception).getStatusCode()));
        } else {
            reportError(exception.toString());
        }
    }

    public void reportError(String error) {
        reporter.trackRecaptchaError(error);
    }

    public SafetyNetClient getClient(Activity activity) {
        return SafetyNet.getClient(activity);
    }

    public void requestToken(Activity activity, String siteKey, ErrorCallback callback) {
        // Without a handle it reports client_init_failed at once and never calls SafetyNet.
        if (client == null) {
            callback.onError("client_init_failed");
            return;
        }
        // Both listeners are registered against the activity, so the Task API drops them when that
        // activity stops.
        getClient(activity).executeRecaptcha(client, new RecaptchaAction(new RecaptchaActionType(siteKey))).addOnSuccessListener(activity, new OnSuccessListener<RecaptchaResultData>() {
            @Override
            public void onSuccess(RecaptchaResultData recaptchaToken) {
                String response = recaptchaToken.getTokenResult();
                // An empty token is reported as empty_token. A non-empty token is logged without
                // its value and then passed to onError as the result.
                if (response.isEmpty()) {
                    callback.onError("empty_token");
                } else {
                    Log.debug("RECAPTCHA ACTIVITY", "reCAPTCHA response token received");
                    callback.onError(response);
                }
            }
        }).addOnFailureListener(activity, new OnFailureListener() {
            @Override
            public void onFailure(Exception exception) {
                handleError(exception);
                // The failure is tracked first and then reported as token_execute_failure.
                callback.onError("token_execute_failure");
            }
        });
    }

    public ExecutorService createExecutor() {
        return Executors.newSingleThreadExecutor();
    }

    public void initializeIfAvailable(Activity activity, SuccessCallback callback) {
        if (isPlayServicesAvailable(activity)) {
            SafetyNetClient recaptchaTask = getClient(activity);
            Task clientTask = recaptchaTask.init("RECAPTCHA_SITE_KEY_PLACEHOLDER");
            TaskWaiter taskWaiter = new TaskWaiter(clientTask, callback);
            // A new executor per call; shutting it down right after submit lets the queued waiter
            // finish and then releases the thread.
            ExecutorService executor = createExecutor();
            executor.submit(taskWaiter);
            executor.shutdown();
            return;
        }
        // Without Play Services the callback runs at once on the caller's thread, and client stays
        // null.
        callback.onSuccess();
    }

    public boolean isPlayServicesAvailable(Context context) {
        // Only a result code of 0 counts as available.
        return SdkHolder.obtain().getSdkInstance().isGooglePlayServicesAvailable(context, 16000000) == 0;
    }

    public void startVerification(Activity activity) {
        // The field is cleared before close is issued, so a later requestToken or a second call
        // sees no handle. A successful close is ignored, and a failed one is only reported.
        if (client != null) {
            RecaptchaHandle handle = client;
            client = null;
            getClient(activity).close(handle).addOnSuccessListener(activity, new OnSuccessListener<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {
                }
            }).addOnFailureListener(activity, new OnFailureListener() {
                @Override
                public void onFailure(Exception exception) {
                    handleError(exception);
                }
            });
        }
    }
}
