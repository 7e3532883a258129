/*
 * Binds the ad overlay layout to typed view references. bind searches the root's subtree for ten
 * required children and stops at the first one that is absent, throwing with that child's resource
 * name; when all are found it passes them to the constructor in lookup order. inflate adds the
 * layout's views directly to a non-null parent and then binds that parent, so the parent becomes
 * the binding's root. The fields are set once and read through the public finals and getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.resources.ViewIds;

import com.airbnb.lottie.LottieAnimationView;
import com.quanerex.android.mplay_tv.app.player.uicomponents.ads.component.SkipAdButtonComponent;
import com.quanerex.android.mplay_tv.app.player.uicomponents.ads.component.TextAdBreakInfoComponent;
import com.quanerex.android.mplay_tv.app.player.uicomponents.ads.component.interactionbutton.AdInteractionButtonContainerComponent;
import com.quanerex.android.mplay_tv.app.player.uicomponents.ads.component.shopheader.ShopHeaderComponent;
import com.quanerex.android.mplay_tv.app.player.uicomponents.button.PlayButtonComponent;
import com.quanerex.android.mplay_tv.app.player.uicomponents.seekbar.ProgressBarComponent;
import com.quanerex.android.mplay_tv.app.uicomponents.component.badge.BadgeComponent;

public final class AdOverlayBinding implements ViewBinding {
    public final View rootView;

    public final LottieAnimationView animation;

    public final FrameLayout adFrame;

    public final BadgeComponent badge;

    public final TextAdBreakInfoComponent breakInfo;

    public final AdInteractionButtonContainerComponent interactionButtons;

    public final PlayButtonComponent playButton;

    public final ProgressBarComponent progressBar;

    public final ShopHeaderComponent shopHeader;

    public final SkipAdButtonComponent skipButton;

    public final TextView timer;

    /**
     * Parameter order follows the lookup order in bind, not the order of the field declarations.
     */
    public AdOverlayBinding(View rootView,
            AdInteractionButtonContainerComponent interactionButtons, BadgeComponent badge,
            LottieAnimationView animation, PlayButtonComponent playButton, TextView timer,
            ProgressBarComponent progressBar, ShopHeaderComponent shopHeader,
            SkipAdButtonComponent skipButton, FrameLayout adFrame, TextAdBreakInfoComponent breakInfo) {
        this.rootView = rootView;
        this.interactionButtons = interactionButtons;
        this.badge = badge;
        this.animation = animation;
        this.playButton = playButton;
        this.timer = timer;
        this.progressBar = progressBar;
        this.shopHeader = shopHeader;
        this.skipButton = skipButton;
        this.adFrame = adFrame;
        this.breakInfo = breakInfo;
    }

    /**
     * findChildViewById searches rootView's descendants by id, and its result is assigned to the
     * declared type. A view of a different class under the same id would therefore fail at the
     * assignment with a ClassCastException rather than return null.
     */
    public static AdOverlayBinding bind(View rootView) {
        // Holds the id of the child being looked up, reported if it is missing.
        int id;
        // The labeled block gives every missing view a single exit. break leaves id pointing at
        // the first absent child, so only that child is reported even when later ones are missing
        // too.
        missingId: {
            id = ViewIds.adOverlayInteractionButtons;
            AdInteractionButtonContainerComponent interactionButtons = ViewBindings.findChildViewById(rootView, id);
            if (interactionButtons == null) {
                break missingId;
            }
            id = ViewIds.adOverlayBadge;
            BadgeComponent badge = ViewBindings.findChildViewById(rootView, id);
            // For example, if interactionButtons is found but the badge is missing, control leaves
            // the block here with id equal to ViewIds.adOverlayBadge.
            if (badge == null) {
                break missingId;
            }
            id = ViewIds.adOverlayAnimation;
            LottieAnimationView animation = ViewBindings.findChildViewById(rootView, id);
            if (animation == null) {
                break missingId;
            }
            id = ViewIds.adOverlayPlayButton;
            PlayButtonComponent playButton = ViewBindings.findChildViewById(rootView, id);
            if (playButton == null) {
                break missingId;
            }
            id = ViewIds.adOverlayTimer;
            TextView timer = ViewBindings.findChildViewById(rootView, id);
            if (timer == null) {
                break missingId;
            }
            id = ViewIds.adOverlayProgressBar;
            ProgressBarComponent progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            id = ViewIds.adOverlayShopHeader;
            ShopHeaderComponent shopHeader = ViewBindings.findChildViewById(rootView, id);
            if (shopHeader == null) {
                break missingId;
            }
            id = ViewIds.adOverlaySkipButton;
            SkipAdButtonComponent skipButton = ViewBindings.findChildViewById(rootView, id);
            if (skipButton == null) {
                break missingId;
            }
            id = ViewIds.adOverlayFrame;
            FrameLayout adFrame = ViewBindings.findChildViewById(rootView, id);
            if (adFrame == null) {
                break missingId;
            }
            id = ViewIds.adOverlayBreakInfo;
            TextAdBreakInfoComponent breakInfo = ViewBindings.findChildViewById(rootView, id);
            if (breakInfo == null) {
                break missingId;
            }
            // Reached only when all ten lookups succeeded, so no field of the result is null.
            return new AdOverlayBinding(rootView, interactionButtons, badge,
                    animation, playButton, timer, progressBar,
                    shopHeader, skipButton, adFrame, breakInfo);
        }
        // getResourceName turns the id into its full package:type/entry form for the message; an
        // id unknown to the resources would make this call throw instead.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * There is no attachToParent flag. The two-argument LayoutInflater.inflate attaches the
     * inflated views to root, and bind then searches root itself, so the search also covers
     * anything root already held.
     */
    public static AdOverlayBinding inflate(LayoutInflater from, ViewGroup root) {
        // Without a parent, the inflated views would have nowhere to attach and bind would have no
        // container to search.
        if (root == null) {
            throw new NullPointerException("parent");
        }
        from.inflate(LayoutIds.adOverlay, root);
        return bind(root);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
