/*
 * Renders a named Lottie animation into a view, either from an okio Source or by handing file
 * rendering to the shared default.
 */
package app.lottie;

import android.view.View;

import com.airbnb.lottie.LottieAnimationView;

import java.io.File;

import app.cache.CachedFileInfo;
import okio.Source;
import app.render.ViewRenderer;
import app.render.ViewRendererDefaults;

public final class LottieLoadListener implements ViewRenderer {
    @Override
    public final void render(final String name, final View view, final Source source) {
        // The view must be a LottieAnimationView; any other view throws ClassCastException here.
        LottieAnimationView lottieAnimationView = (LottieAnimationView) view;
        AnimationBindings.playLottieWithSource(name, lottieAnimationView, source);
    }

    @Override
    public void renderFile(String name, View view, File file, CachedFileInfo cachedFileInfo) {
        ViewRendererDefaults.renderFile(this, name, view, file, cachedFileInfo);
    }
}
