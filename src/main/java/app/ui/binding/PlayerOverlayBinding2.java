/*
 * Binds the player overlay layout, whose root must be a ConstraintLayout, to typed references for
 * its six player components. inflate creates the layout as its own view tree, optionally adds it
 * to the parent, and binds that new root, so rootView is the inflated layout itself. bind looks up
 * the components in a fixed order and throws with the name of the first id that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.LayoutIds;
import app.resources.StringIds;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.quanerex.android.mplay_tv.app.player.uicomponents.ContentDescriptorComponent;
import com.quanerex.android.mplay_tv.app.player.uicomponents.PlaybackLoadingComponent;
import com.quanerex.android.mplay_tv.app.player.uicomponents.PreLoadingComponent;
import com.quanerex.android.mplay_tv.app.player.uicomponents.SubtitleContainerComponent;
import com.quanerex.android.mplay_tv.app.player.uicomponents.live.LivePlaybackControlsComponent;
import com.quanerex.android.mplay_tv.app.player.uicomponents.settings.PlayersSettingsDialogComponent;

public final class PlayerOverlayBinding2 implements ViewBinding {

    public final ContentDescriptorComponent contentDescriptor;
    public final LivePlaybackControlsComponent livePlaybackControls;
    public final PlaybackLoadingComponent playbackLoading;
    public final PreLoadingComponent preLoading;
    /**
     * This is the same object passed to bind, cast to ConstraintLayout, so getRoot can return the
     * narrower type.
     */
    public final ConstraintLayout rootView;
    public final SubtitleContainerComponent subtitleContainer;
    public final PlayersSettingsDialogComponent settingsDialog;

    /**
     * Several arguments are distinct component types, so a swapped pair of arguments usually fails
     * to compile. The order still has to match the call in bind.
     */
    public PlayerOverlayBinding2(ConstraintLayout constraintLayout, ContentDescriptorComponent contentDescriptorComponent,
            LivePlaybackControlsComponent livePlaybackControlsComponent, PlayersSettingsDialogComponent playersSettingsDialogComponent,
            PlaybackLoadingComponent playbackLoadingComponent, PreLoadingComponent preLoadingComponent,
            SubtitleContainerComponent subtitleContainerComponent) {
        this.rootView = constraintLayout;
        this.contentDescriptor = contentDescriptorComponent;
        this.livePlaybackControls = livePlaybackControlsComponent;
        this.settingsDialog = playersSettingsDialogComponent;
        this.playbackLoading = playbackLoadingComponent;
        this.preLoading = preLoadingComponent;
        this.subtitleContainer = subtitleContainerComponent;
    }

    public static PlayerOverlayBinding2 bind(View view) {
        // id changes before every lookup, so it names the first missing component once the chain
        // falls through.
        int id = LayoutIds.playerOverlayContentDescriptor;
        // A null result means no view with this id was found under view. A view of another class
        // throws ClassCastException at the cast.
        ContentDescriptorComponent contentDescriptorComponent = (ContentDescriptorComponent) ViewBindings.findChildViewById(view, id);
        if (contentDescriptorComponent != null) {
            id = LayoutIds.playerOverlayLiveControls;
            LivePlaybackControlsComponent livePlaybackControlsComponent = (LivePlaybackControlsComponent) ViewBindings.findChildViewById(view, id);
            if (livePlaybackControlsComponent != null) {
                id = LayoutIds.playerOverlaySettingsDialog;
                PlayersSettingsDialogComponent playersSettingsDialogComponent = (PlayersSettingsDialogComponent) ViewBindings.findChildViewById(view, id);
                if (playersSettingsDialogComponent != null) {
                    id = LayoutIds.playerOverlayPlaybackLoading;
                    PlaybackLoadingComponent playbackLoadingComponent = (PlaybackLoadingComponent) ViewBindings.findChildViewById(view, id);
                    if (playbackLoadingComponent != null) {
                        id = LayoutIds.playerOverlayPreLoading;
                        PreLoadingComponent preLoadingComponent = (PreLoadingComponent) ViewBindings.findChildViewById(view, id);
                        if (preLoadingComponent != null) {
                            id = LayoutIds.playerOverlaySubtitleContainer;
                            SubtitleContainerComponent subtitleContainerComponent = (SubtitleContainerComponent) ViewBindings.findChildViewById(view, id);
                            if (subtitleContainerComponent != null) {
                                // The root is cast only after all six lookups succeed. A layout
                                // whose root is not a ConstraintLayout therefore fails with
                                // ClassCastException even when every component is present.
                                return new PlayerOverlayBinding2((ConstraintLayout) view, contentDescriptorComponent, livePlaybackControlsComponent, playersSettingsDialogComponent, playbackLoadingComponent, preLoadingComponent, subtitleContainerComponent);
                            }
                        }
                    }
                }
            }
        }
        // For example, if the settings dialog is missing, id is still playerOverlaySettingsDialog
        // here. The loading, preloading and subtitle lookups never run.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * viewGroup is passed to inflate even when the result is not attached, so the inflated root
     * gets layout params generated by that parent. With attachToParent false, viewGroup may be
     * null. With attachToParent true, a null viewGroup throws at addView.
     */
    public static PlayerOverlayBinding2 inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is false here, so inflate returns the layout's own root instead of the
        // parent. bind needs that root to search for the components and to cast it to
        // ConstraintLayout.
        View inflate = layoutInflater.inflate(StringIds.playerOverlay, viewGroup, false);
        if (attachToParent) {
            // The view is added only after inflation finishes, and the binding is built either
            // way.
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
