/*
 * Binds the player controls layout, a ConstraintLayout tree, to typed references for twenty-one
 * looked-up child views plus the root. inflate creates the tree, optionally adds it to a parent,
 * and passes it to bind. bind searches for each required child by ID in a fixed order and returns
 * a binding only when all are present. Otherwise it throws a NullPointerException naming the first
 * absent ID. The constructor stores several arguments under longer field names, and root and
 * container hold the same ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.StringIds;

import com.quanerex.android.mplay_tv.app.player.uicomponents.ContentDescriptorComponent;
import com.quanerex.android.mplay_tv.app.player.uicomponents.PlaybackLoadingComponent;
import com.quanerex.android.mplay_tv.app.player.uicomponents.PlayerTitleComponent;
import com.quanerex.android.mplay_tv.app.player.uicomponents.PreLoadingComponent;
import com.quanerex.android.mplay_tv.app.player.uicomponents.ProgressLabelComponent;
import com.quanerex.android.mplay_tv.app.player.uicomponents.SubtitleContainerComponent;
import com.quanerex.android.mplay_tv.app.player.uicomponents.ads.AdvertisingUIComponent;
import com.quanerex.android.mplay_tv.app.player.uicomponents.button.AdjacentEpisodeButtonComponent;
import com.quanerex.android.mplay_tv.app.player.uicomponents.button.PlayButtonComponent;
import com.quanerex.android.mplay_tv.app.player.uicomponents.button.ResetPlaybackButtonComponent;
import com.quanerex.android.mplay_tv.app.player.uicomponents.button.SettingsButtonComponent;
import com.quanerex.android.mplay_tv.app.player.uicomponents.zendavio.ui.ZendaVioComponent;
import com.quanerex.android.mplay_tv.app.player.uicomponents.quickaction.QuickActionsComponent;
import com.quanerex.android.mplay_tv.app.player.uicomponents.seekbar.SeekComponent;
import com.quanerex.android.mplay_tv.app.player.uicomponents.settings.PlayersSettingsDialogComponent;

/**
 * A class that holds a reference to a view with the corresponding ID.
 */
public final class PlayerControlsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    /**
     * Holds the constructor's advertising argument, which bind finds under LayoutIds.advertising.
     */
    @NonNull
    public final AdvertisingUIComponent playerUiComponentAdvertisingUi;

    /**
     * Same class as previousEpisodeButton; the two are told apart only by the ID bind uses for
     * each, LayoutIds.nextEpisodeButton here.
     */
    @NonNull
    public final AdjacentEpisodeButtonComponent nextEpisodeButton;

    @NonNull
    public final PlayButtonComponent playButton;

    @NonNull
    public final SettingsButtonComponent settingsButton;

    /**
     * Found under LayoutIds.previousEpisodeButton and cast to the same
     * AdjacentEpisodeButtonComponent type as the next button.
     */
    @NonNull
    public final AdjacentEpisodeButtonComponent previousEpisodeButton;

    @NonNull
    public final ResetPlaybackButtonComponent resetButton;

    @NonNull
    public final ContentDescriptorComponent contentDescriptor;

    @NonNull
    public final ZendaVioComponent zendaVio;

    /**
     * Holds the constructor's playbackLoading argument, found under LayoutIds.playbackLoading.
     */
    @NonNull
    public final PlaybackLoadingComponent playerUiComponentPlaybackLoading;

    /**
     * Holds the constructor's preLoading argument, found under LayoutIds.preLoading.
     */
    @NonNull
    public final PreLoadingComponent playerUiComponentPreload;

    @NonNull
    public final QuickActionsComponent quickActions;

    /**
     * Same object as root. bind casts rootView rather than searching for it, so this field can
     * never be the cause of the missing-ID error.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final SeekComponent seekBar;

    @NonNull
    public final PlayerTitleComponent playerTitle;

    /**
     * Holds the constructor's topFrame argument, found under LayoutIds.topFrame.
     */
    @NonNull
    public final FrameLayout playerUiComponentViewTopGradient;

    /**
     * Holds the constructor's bottomFrame argument, found under LayoutIds.bottomFrame.
     */
    @NonNull
    public final FrameLayout playerUiComponentViewDownGradient;

    /**
     * Found among the root's descendants, so it is a different ConstraintLayout from root and
     * container.
     */
    @NonNull
    public final ConstraintLayout controlsLayout;

    @NonNull
    public final PlayersSettingsDialogComponent settingsDialog;

    /**
     * A ConstraintLayout Group passed in as the group argument and found under
     * LayoutIds.controlsGroup.
     */
    @NonNull
    public final Group playerUiGroupPlaybackControls;

    @NonNull
    public final SubtitleContainerComponent subtitles;

    /**
     * A plain TextView found under LayoutIds.controlsLabel, unlike the custom component types
     * around it.
     */
    @NonNull
    public final TextView label;

    @NonNull
    public final ProgressLabelComponent progressLabel;

    /**
     * Assigns each argument to one field with no checks. Arguments are positional and must match
     * the call in bind; because both episode buttons, both gradient frames, and root and container
     * share types, swapping a pair would still compile.
     */
    public PlayerControlsBinding(@NonNull final ConstraintLayout root,
        @NonNull final AdvertisingUIComponent advertising,
        @NonNull final AdjacentEpisodeButtonComponent nextEpisodeButton,
        @NonNull final PlayButtonComponent playButton,
        @NonNull final SettingsButtonComponent settingsButton,
        @NonNull final AdjacentEpisodeButtonComponent previousEpisodeButton,
        @NonNull final ResetPlaybackButtonComponent resetButton,
        @NonNull final ContentDescriptorComponent contentDescriptor, @NonNull final ZendaVioComponent zendaVio,
        @NonNull final PlaybackLoadingComponent playbackLoading, @NonNull final PreLoadingComponent preLoading,
        @NonNull final QuickActionsComponent quickActions, @NonNull final ConstraintLayout container,
        @NonNull final SeekComponent seekBar, @NonNull final PlayerTitleComponent playerTitle,
        @NonNull final FrameLayout topFrame, @NonNull final FrameLayout bottomFrame,
        @NonNull final ConstraintLayout controlsLayout,
        @NonNull final PlayersSettingsDialogComponent settingsDialog, @NonNull final Group group,
        @NonNull final SubtitleContainerComponent subtitles, @NonNull final TextView label,
        @NonNull final ProgressLabelComponent progressLabel) {
        this.root = root;
        this.playerUiComponentAdvertisingUi = advertising;
        this.nextEpisodeButton = nextEpisodeButton;
        this.playButton = playButton;
        this.settingsButton = settingsButton;
        this.previousEpisodeButton = previousEpisodeButton;
        this.resetButton = resetButton;
        this.contentDescriptor = contentDescriptor;
        this.zendaVio = zendaVio;
        this.playerUiComponentPlaybackLoading = playbackLoading;
        this.playerUiComponentPreload = preLoading;
        this.quickActions = quickActions;
        this.container = container;
        this.seekBar = seekBar;
        this.playerTitle = playerTitle;
        this.playerUiComponentViewTopGradient = topFrame;
        this.playerUiComponentViewDownGradient = bottomFrame;
        this.controlsLayout = controlsLayout;
        this.settingsDialog = settingsDialog;
        this.playerUiGroupPlaybackControls = group;
        this.subtitles = subtitles;
        this.label = label;
        this.progressLabel = progressLabel;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static PlayerControlsBinding inflate(@NonNull final LayoutInflater inflater,
        @Nullable final ViewGroup parent, final boolean attachToParent) {
        // attachToRoot is false, so the parent only contributes layout parameters for the new
        // root; attaching is decided by the flag below.
        final var root = inflater.inflate(StringIds.playerControls, parent, false);
        if (attachToParent) {
            // Whether or not the view is added here, bind receives the inflated root, not the
            // parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlayerControlsBinding bind(@NonNull final View rootView) {
        int id;
        // A failed lookup breaks out of this block with id still set to the ID being searched for,
        // so the error below can name it.
        missingId: {
            id = LayoutIds.advertising;
            // The lookup covers rootView's descendants only. A view with this ID but a different
            // class makes the cast throw ClassCastException instead of reaching the missing-ID
            // path.
            final var advertising = (AdvertisingUIComponent) ViewBindings.findChildViewById(rootView, id);
            if (advertising == null) {
                break missingId;
            }

            id = LayoutIds.nextEpisodeButton;
            // Both episode buttons are cast to AdjacentEpisodeButtonComponent; only the ID decides
            // which one becomes next and which previous.
            final var nextEpisodeButton = (AdjacentEpisodeButtonComponent) ViewBindings.findChildViewById(rootView, id);
            if (nextEpisodeButton == null) {
                break missingId;
            }

            id = LayoutIds.playButton;
            final var playButton = (PlayButtonComponent) ViewBindings.findChildViewById(rootView, id);
            if (playButton == null) {
                break missingId;
            }

            id = LayoutIds.settingsButton;
            final var settingsButton = (SettingsButtonComponent) ViewBindings.findChildViewById(rootView, id);
            if (settingsButton == null) {
                break missingId;
            }

            id = LayoutIds.previousEpisodeButton;
            final var previousEpisodeButton = (AdjacentEpisodeButtonComponent) ViewBindings.findChildViewById(rootView, id);
            if (previousEpisodeButton == null) {
                break missingId;
            }

            id = LayoutIds.resetButton;
            final var resetButton = (ResetPlaybackButtonComponent) ViewBindings.findChildViewById(rootView, id);
            if (resetButton == null) {
                break missingId;
            }

            id = LayoutIds.contentDescriptor;
            final var contentDescriptor = (ContentDescriptorComponent) ViewBindings.findChildViewById(rootView, id);
            if (contentDescriptor == null) {
                break missingId;
            }

            id = LayoutIds.zendaVio;
            final var zendaVio = (ZendaVioComponent) ViewBindings.findChildViewById(rootView, id);
            if (zendaVio == null) {
                break missingId;
            }

            id = LayoutIds.playbackLoading;
            final var playbackLoading = (PlaybackLoadingComponent) ViewBindings.findChildViewById(rootView, id);
            if (playbackLoading == null) {
                break missingId;
            }

            id = LayoutIds.preLoading;
            final var preLoading = (PreLoadingComponent) ViewBindings.findChildViewById(rootView, id);
            if (preLoading == null) {
                break missingId;
            }

            id = LayoutIds.quickActions;
            final var quickActions = (QuickActionsComponent) ViewBindings.findChildViewById(rootView, id);
            if (quickActions == null) {
                break missingId;
            }

            // Comes from rootView itself, so it needs no null check and cannot be the ID named in
            // the error.
            final var container = (ConstraintLayout) rootView;

            id = LayoutIds.seekBar;
            final var seekBar = (SeekComponent) ViewBindings.findChildViewById(rootView, id);
            if (seekBar == null) {
                break missingId;
            }

            id = LayoutIds.playerTitle;
            final var playerTitle = (PlayerTitleComponent) ViewBindings.findChildViewById(rootView, id);
            if (playerTitle == null) {
                break missingId;
            }

            id = LayoutIds.topFrame;
            final var topFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (topFrame == null) {
                break missingId;
            }

            id = LayoutIds.bottomFrame;
            final var bottomFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (bottomFrame == null) {
                break missingId;
            }

            id = LayoutIds.controlsLayout;
            final var controlsLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (controlsLayout == null) {
                break missingId;
            }

            id = LayoutIds.settingsDialog;
            final var settingsDialog = (PlayersSettingsDialogComponent) ViewBindings.findChildViewById(rootView, id);
            if (settingsDialog == null) {
                break missingId;
            }

            // Group is a ConstraintLayout helper rather than a visible widget. Like every other
            // lookup here it must exist, or bind fails.
            id = LayoutIds.controlsGroup;
            final var group = (Group) ViewBindings.findChildViewById(rootView, id);
            if (group == null) {
                break missingId;
            }

            id = LayoutIds.subtitles;
            final var subtitles = (SubtitleContainerComponent) ViewBindings.findChildViewById(rootView, id);
            if (subtitles == null) {
                break missingId;
            }

            id = LayoutIds.controlsLabel;
            final var label = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            // Last lookup in the chain. If only this view is missing, the twenty earlier lookups
            // succeed and the error names LayoutIds.progressLabel.
            id = LayoutIds.progressLabel;
            final var progressLabel = (ProgressLabelComponent) ViewBindings.findChildViewById(rootView, id);
            if (progressLabel == null) {
                break missingId;
            }

            // Reached only when all twenty-one lookups returned non-null; rootView is cast to
            // ConstraintLayout for the root field.
            return new PlayerControlsBinding((ConstraintLayout) rootView, advertising, nextEpisodeButton,
                    playButton, settingsButton, previousEpisodeButton, resetButton, contentDescriptor,
                    zendaVio, playbackLoading, preLoading, quickActions, container, seekBar, playerTitle,
                    topFrame, bottomFrame, controlsLayout, settingsDialog, group, subtitles, label,
                    progressLabel);
        }
        // Runs only after a break. getResourceName converts the stored numeric ID into its
        // resource name for the message.
        final var missingId = rootView.getResources().getResourceName(id);
        // Only the first missing ID in lookup order is reported; views later in the chain are not
        // checked once one fails.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
