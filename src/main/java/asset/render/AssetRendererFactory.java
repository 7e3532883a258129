/*
 * Picks a renderer for an asset layout style. Null styles and styles with no case fall back to a
 * renderer that does nothing.
 */
package asset.render;

import com.quanerex.android.draftandesui.model.AssetLayoutStyle;

public abstract class AssetRendererFactory {

    public static AssetRenderer createRenderer(final AssetLayoutStyle assetStyle) {
        // A switch on a null enum throws NullPointerException, so null is first mapped to
        // NON_LAYOUT, which has no case and reaches the default branch.
        AssetLayoutStyle style = assetStyle != null ? assetStyle : AssetLayoutStyle.NON_LAYOUT;
        switch (style) {
            case BANNER:
                return new BannerAssetRenderer();
            case FULL_ILLUSTRATION:
                return new FullAssetRenderer();
            case MEDIUM_ILLUSTRATION:
            // Medium and small share one class, which is given the style so it can choose the
            // image height later.
            case SMALL_ILLUSTRATION:
                return new IllustrationAssetRenderer(style);
            default:
                return new NoOpAssetRenderer();
        }
    }
}
