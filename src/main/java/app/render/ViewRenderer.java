package app.render;

import android.view.View;

import java.io.File;

import app.cache.CachedFileInfo;
import okio.Source;

/**
 * Puts a loaded on-demand resource into its view: from the downloaded bytes, or from the cached
 * file.
 */
public interface ViewRenderer {
    void render(String name, View view, Source source);

    void renderFile(String name, View view, File file, CachedFileInfo cachedFileInfo);
}
