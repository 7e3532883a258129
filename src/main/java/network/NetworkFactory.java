/*
 * Fetches named resources from an HTTP store and delivers them on the main thread. create returns
 * a Network whose open does a blocking GET. fetch calls open on the configured Network, which may
 * not be one made here, on a shared thread pool. It reads the whole body into memory, then posts
 * either the bytes or the failure to the listeners.
 */
package network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import imageloader.RemoteResources;
import listener.ResourceErrorListener;
import okio.Buffer;
import okio.BufferedSource;
import okio.Okio;
import okio.Source;

public abstract class NetworkFactory {
    /**
     * The resource store's base URL comes from the setting odr.api.url; each resource is
     * {base}/{name}.
     */
    public static final String BASE_URL_PROPERTY = "odr.api.url";

    /**
     * A cached pool creates threads as needed and reuses idle ones, so concurrent fetches do not
     * queue behind each other.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static Network create(Context context) {
        return name -> {
            // The property is read on every open, so a change to it takes effect on the next
            // request.
            String base = System.getProperty(BASE_URL_PROPERTY);
            if (base == null) {
                throw new IOException("No resource store: the setting " + BASE_URL_PROPERTY + " is not set");
            }
            // Trailing slashes are stripped, so "store/" and "store" both give a single slash
            // before the name. The name is form-encoded, so "a b/c" becomes "a+b%2Fc".
            HttpURLConnection connection = (HttpURLConnection) new URL(base.replaceAll("/+$", "") + "/"
                + URLEncoder.encode(name, "UTF-8")).openConnection();
            // getResponseCode sends the request. Any status but 200, including another 2xx, fails.
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                connection.disconnect();
                throw new IOException("Resource " + name + ": HTTP " + code);
            }
            // The connection stays open until the caller closes the returned source.
            return Okio.source(connection.getInputStream());
        };
    }

    /**
     * Reads the named resource whole on a worker thread and hands the bytes (or the failure) to
     * the listener on the main thread.
     */
    public static void fetch(String name, ResourceErrorListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            // The try-with-resources closes the source, and with it the HTTP stream, whether
            // reading succeeds or fails.
            try (BufferedSource source = Okio.buffer(RemoteResources.configuration.getNetwork().open(name))) {
                Buffer bytes = new Buffer();
                bytes.writeAll(source);
                main.post(() -> listener.onSource(name, bytes));
            } catch (IOException | RuntimeException e) {
                // Runtime failures are caught too, so they reach onError instead of ending the
                // worker without a callback.
                main.post(() -> listener.onError(name, e));
            }
        });
    }

    /** Fetches the named resource for each of the listeners, in the order they were added. */
    public static void fetch(String name, List<ResourceErrorListener> listeners) {
        fetch(name, new ResourceErrorListener() {
            @Override
            public void onError(String resourceName, Throwable cause) {
                for (ResourceErrorListener listener : listeners) listener.onError(resourceName, cause);
            }

            @Override
            public void onSource(String resourceName, Source source) {
                // Reading a Buffer consumes it, so each listener gets its own clone. Without the
                // clone, only the first listener would see the bytes. The cast holds because the
                // single-listener fetch always passes a Buffer.
                for (ResourceErrorListener listener : listeners) listener.onSource(resourceName, ((Buffer) source).clone());
            }
        });
    }
}
