/*
 * Supplies ViewRenderer's file case by delegating to render.
 */
package app.render;

import android.view.View;

import java.io.File;
import java.io.FileNotFoundException;

import app.cache.CachedFileInfo;
import okio.Okio;

/**
 * Holds static defaults only; it is never instantiated as a renderer.
 */
public abstract class ViewRendererDefaults {
    /**
     * A cached file is rendered as the downloaded bytes would be.
     */
    public static void renderFile(ViewRenderer renderer, String name, View view, File file, CachedFileInfo cachedFileInfo) {
        try {
            // The file is opened as an Okio source, which fails if it no longer exists.
            renderer.render(name, view, Okio.source(file));
        } catch (FileNotFoundException e) {
            // That failure is rethrown unchecked, naming both the resource and the file path.
            throw new IllegalStateException("Cached resource " + name + " is gone: " + file, e);
        }
    }
}
