package asset.render;

import android.view.View;

import app.ui.assets.ResourceCallback;
import com.quanerex.android.draftandesui.model.Asset;

/**
 * Lets callers keep an AssetRenderer without null checks when a style has no view.
 */
public class NoOpAssetRenderer implements AssetRenderer {

    @Override
    public void render(Asset resource, ResourceCallback callback) {
        // Do nothing: This is a No Op Renderer
    }

    @Override
    public int getViewId() {
        // Zero is never a valid resource id, so it marks that no view exists.
        return 0;
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void setView(View view) {
        // Do nothing: This is a No Op Renderer
    }
    
}
