/*
 * Inflates the layout chosen by an asset's renderer into the view's asset container, then has the
 * renderer fill it in.
 */
package app.ui.assets;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.attrs2.ViewIds;

import asset.render.AssetRenderer;

import com.quanerex.android.draftandesui.model.Asset;

public abstract class AssetInflater {
    public static void inflateInto(
            LayoutInflater inflater,
            View view,
            Asset asset,
            AssetRenderer renderer,
            ResourceCallback resourceCallback
    ) {
        ViewGroup viewWithoutDealsSwitch = (ViewGroup) view.findViewById(ViewIds.assetContainer);

        // A missing renderer or container leaves everything unchanged.
        if (renderer == null || viewWithoutDealsSwitch == null) {
            return;
        }

        // setView runs before the layout id is read and stays applied even when an id of 0 ends
        // the method with the container untouched.
        renderer.setView(view);

        final int layoutId = renderer.getLayoutId();
        if (layoutId == 0) {
            return;
        }

        viewWithoutDealsSwitch.setVisibility(View.VISIBLE);
        // With attachToRoot true the inflated views are already in the container when render runs.
        inflater.inflate(layoutId, viewWithoutDealsSwitch, true);
        renderer.render(asset, resourceCallback);
    }
}
