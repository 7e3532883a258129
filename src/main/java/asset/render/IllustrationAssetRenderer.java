/*
 * Draws an image asset for the medium and small illustration styles and sizes it. render loads the
 * drawable into the image view as the other renderers do. applyLayoutStyle then makes that view
 * visible and replaces its layout height with a dimension chosen by the style given to the
 * constructor. Unlike the banner and full renderers, a non-image asset or a null callback still
 * reaches applyLayoutStyle, which then does nothing because the image view is null.
 */
package asset.render;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.attrs2.DimenIds;
import app.attrs2.DrawableIds;
import app.attrs2.LayoutIds;
import app.attrs2.ViewIds;
import app.ui.assets.DrawableLoader;
import app.ui.assets.OnDemandImages;
import app.ui.assets.ResourceCallback;
import com.quanerex.android.draftandesui.model.Asset;
import com.quanerex.android.draftandesui.model.AssetLayoutStyle;
import util.StringUtils;

public class IllustrationAssetRenderer implements AssetRenderer {
    public View containerView;
    /**
     * Fixed at construction. Styles other than SMALL_ILLUSTRATION and MEDIUM_ILLUSTRATION keep the
     * view's existing height.
     */
    public final AssetLayoutStyle layoutStyle;

    public IllustrationAssetRenderer(AssetLayoutStyle layoutStyle) {
        this.layoutStyle = layoutStyle;
    }

    @Override
    public void render(Asset resource, ResourceCallback callback) {
        // Nothing runs until setView has supplied a container and the asset has a name that passes
        // StringUtils.isNotEmpty.
        if (containerView != null && resource != null && StringUtils.isNotEmpty(resource.name)) {
            ImageView imageView = null;
            // The image view is looked up only for an IMAGE asset with a callback; otherwise it
            // stays null.
            if (Asset.Type.IMAGE.equals(resource.type) && callback != null) {
                imageView = containerView.findViewById(ViewIds.viewSixth);
                Drawable drawable = DrawableLoader.loadDrawable(containerView.getContext(), resource.name);
                if (drawable == null) {
                    OnDemandImages.loadOnDemand(resource.name, DrawableIds.drawableFirst, callback, imageView);
                } else {
                    callback.onLoaded();
                    imageView.setImageDrawable(drawable);
                }
            }
            // Runs after the load has started or the drawable has been set. With a null view it
            // returns without any change.
            applyLayoutStyle(imageView);
        }
    }

    @Override
    public int getViewId() {
        return ViewIds.viewSeventh;
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.layoutFifth;
    }

    @Override
    public void setView(View view) {
        containerView = view;
    }

    /**
     * Needs containerView to be set, since the height dimensions are read from its resources; a
     * null imageView is ignored.
     */
    public final void applyLayoutStyle(View imageView) {
        if (imageView != null) {
            imageView.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            // Starting from the current height means that a style matching neither branch writes
            // the same height back.
            int height = layoutParams.height;
            if (layoutStyle == AssetLayoutStyle.SMALL_ILLUSTRATION) {
                // getDimension returns a float pixel value that the cast truncates, so 119.7
                // becomes 119.
                height = (int) containerView.getResources().getDimension(DimenIds.dimenThird);
            } else if (layoutStyle == AssetLayoutStyle.MEDIUM_ILLUSTRATION) {
                height = (int) containerView.getResources().getDimension(DimenIds.dimenSecond);
            }
            layoutParams.height = height;
            // Passing the params back through setLayoutParams makes the view request a new layout
            // with the new height; changing the field alone does not.
            imageView.setLayoutParams(layoutParams);
        }
    }
}
