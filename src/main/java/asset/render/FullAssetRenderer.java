/*
 * Full-size counterpart of the banner renderer. After setView supplies the container, render looks
 * up its own image view id, shows that view and fills it. The drawable comes from DrawableLoader
 * by the asset name, or loading goes through OnDemandImages when none is found. It reports its own
 * fixed view and layout ids.
 */
package asset.render;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import app.attrs2.DrawableIds;
import app.attrs2.LayoutIds;
import app.attrs2.ViewIds;
import app.ui.assets.DrawableLoader;
import app.ui.assets.OnDemandImages;
import app.ui.assets.ResourceCallback;
import com.quanerex.android.draftandesui.model.Asset;
import util.StringUtils;

public class FullAssetRenderer implements AssetRenderer {

    /**
     * Null until setView is called; render checks it first.
     */
    public View containerView;

    @Override
    public void render(Asset resource, ResourceCallback callback) {
        // A container must be set, and the asset must be non-null with a name that passes
        // StringUtils.isNotEmpty; otherwise nothing happens.
        if (containerView != null && resource != null && StringUtils.isNotEmpty(resource.name)) {
            // Types other than IMAGE are ignored without notifying the callback.
            if (!Asset.Type.IMAGE.equals(resource.type)) return;

            // The callback is required: without it the visibility is left unchanged and no load
            // starts.
            if (callback != null) {
                ImageView imageView = containerView.findViewById(ViewIds.viewFourth);
                imageView.setVisibility(View.VISIBLE);
                Drawable drawable = DrawableLoader.loadDrawable(containerView.getContext(), resource.name);
                // When no drawable is found, OnDemandImages receives the name, a drawable id, the
                // callback and the view.
                if (drawable == null) {
                    OnDemandImages.loadOnDemand(resource.name, DrawableIds.drawableFirst, callback, imageView);
                } else {
                    // onLoaded is called before the drawable is applied to the view.
                    callback.onLoaded();
                    imageView.setImageDrawable(drawable);
                }
            }
        }
    }

    @Override
    public int getViewId() {
        return ViewIds.viewFifth;
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.layoutFourth;
    }

    @Override
    public void setView(View view) {
        containerView = view;
    }
}
