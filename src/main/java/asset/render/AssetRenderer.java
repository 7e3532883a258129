/*
 * Contract for a renderer that draws an Asset into a view handed to it through setView.
 */
package asset.render;

import android.view.View;

import app.ui.assets.ResourceCallback;
import com.quanerex.android.draftandesui.model.Asset;

public interface AssetRenderer {
    void render(Asset asset, ResourceCallback listener);

    int getViewId();

    int getLayoutId();

    void setView(View view);
}
