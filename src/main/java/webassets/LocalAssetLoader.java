package webassets;

import android.content.Context;
import android.net.Uri;
import android.webkit.WebResourceResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves a WebView's requests to https://appassets.androidplatform.net from local handlers, each
 * by the path prefix it was added with; other requests get null (the WebView goes on).
 */
public class LocalAssetLoader {
    private static final String DOMAIN = "appassets.androidplatform.net";

    /**
     * Answers a path below its prefix, or null when it has nothing for it.
     */
    public interface PathHandler {
        WebResourceResponse handle(String path);
    }

    private final List<String> prefixes;
    private final List<PathHandler> handlers;

    LocalAssetLoader(List<String> prefixes, List<PathHandler> handlers) {
        this.prefixes = prefixes;
        this.handlers = handlers;
    }

    public WebResourceResponse intercept(Uri uri) {
        if (!"https".equals(uri.getScheme()) || !DOMAIN.equals(uri.getAuthority()) || uri.getPath() == null) {
            return null;
        }
        String path = uri.getPath();
        for (int i = 0; i < prefixes.size(); i++) {
            if (path.startsWith(prefixes.get(i))) {
                WebResourceResponse response = handlers.get(i).handle(path.substring(prefixes.get(i).length()));
                if (response != null) {
                    return response;
                }
            }
        }
        return null;
    }

    static WebResourceResponse response(String path, InputStream stream) {
        String mime = URLConnection.guessContentTypeFromName(path);
        return new WebResourceResponse(mime != null ? mime : "application/octet-stream", null, stream);
    }

    public static class Builder {
        private final List<String> prefixes = new ArrayList<>();
        private final List<PathHandler> handlers = new ArrayList<>();

        public Builder addHandler(String prefix, PathHandler handler) {
            prefixes.add(prefix);
            handlers.add(handler);
            return this;
        }

        public LocalAssetLoader build() {
            return new LocalAssetLoader(prefixes, handlers);
        }
    }

    /**
     * The app's assets; a missing asset gives a response without data.
     */
    public static class AssetsHandler implements PathHandler {
        private final Context context;

        public AssetsHandler(Context context) {
            this.context = context;
        }

        @Override
        public WebResourceResponse handle(String path) {
            try {
                return response(path, context.getAssets().open(path));
            } catch (IOException e) {
                return new WebResourceResponse(null, null, null);
            }
        }
    }

    /**
     * Files inside a directory of the app's storage; paths leaving it or missing files give a
     * response without data.
     */
    public static class InternalStorageHandler implements PathHandler {
        private final File directory;

        public InternalStorageHandler(Context context, File directory) {
            this.directory = directory;
        }

        @Override
        public WebResourceResponse handle(String path) {
            try {
                File file = new File(directory, path);
                String dir = directory.getCanonicalPath() + File.separator;
                if (file.getCanonicalPath().startsWith(dir) && file.isFile()) {
                    return response(path, new FileInputStream(file));
                }
            } catch (IOException e) {
                // falls through to the empty response
            }
            return new WebResourceResponse(null, null, null);
        }
    }
}
