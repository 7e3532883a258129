/*
 * Dialog fragment that shows a modal through a presenter. createWithModal stores the modal, both
 * callbacks and an asset renderer picked from the modal's layout style; createPresenter builds the
 * presenter from that modal and the screen density, and onViewCreated tells it the view is ready.
 * The view methods fill the inflated layout and do nothing once the view is gone, button clicks
 * notify the content callback before dismissing, and asset load results stop the shimmer
 * placeholder.
 */
package ui.modal;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import app.attrs2.LayoutIds;
import app.attrs2.ViewIds;
import app.ui.assets.AssetInflater;
import app.ui.assets.HtmlTextUtils;
import app.ui.assets.ResourceCallback;
import app.ui4.BaseMvpDialogFragment;

import asset.render.AssetRenderer;
import asset.render.AssetRendererFactory;

import com.quanerex.android.draftandesui.callbacks.AndesModalCallback;
import com.quanerex.android.draftandesui.callbacks.DefaultContentCallback;
import com.quanerex.android.draftandesui.core.widgets.ButtonsLayout;
import com.quanerex.android.draftandesui.model.Asset;
import com.quanerex.android.draftandesui.model.Button;
import com.quanerex.android.draftandesui.model.DefaultModal;
import com.quanerex.android.draftandesui.model.PrimaryButton;
import com.quanerex.android.draftandesui.model.SecondaryButton;
import com.quanerex.android.ui.font.Font;
import com.quanerex.android.uicomponents.shimmer.ShimmerFrameLayout;

import fonts.TypefaceUtils;

import presenter.DraftModalPresenter;

import text.StringUtils;

import views.DraftModalView;

@Deprecated
public class DraftModalFragment extends BaseMvpDialogFragment<DraftModalView, DraftModalPresenter> implements DraftModalView, ResourceCallback {

    public AndesModalCallback modalCallback;
    public DefaultContentCallback contentCallback;
    /**
     * Chosen from the modal's asset layout style, or from null when there is no modal; it also
     * supplies the view ID of the shimmer placeholder.
     */
    public AssetRenderer modalStyle;
    public DefaultModal modal;
    /**
     * Assigned in createPresenter; onViewCreated dereferences it, so createPresenter must have run
     * first.
     */
    public DraftModalPresenter presenter;

    // Static Factory for creation of Dialog Fragments

    public static DraftModalFragment createWithModal(final DefaultModal modal,
                                                     final AndesModalCallback modalCallback,
                                                     final DefaultContentCallback contentCallback) {

        DraftModalFragment fragment = new DraftModalFragment();

        fragment.modal = modal;
        fragment.modalCallback = modalCallback;
        fragment.contentCallback = contentCallback;

        fragment.modalStyle = AssetRendererFactory.createRenderer((modal == null) ? null : modal.getAssetLayoutStyle());

        return fragment;
    }

    @Override
    public DraftModalPresenter createPresenter() {
        // Reads the modal field, so a fragment built with the plain constructor instead of
        // createWithModal passes a null modal here.
        presenter = new DraftModalPresenter(modal, getResources().getDisplayMetrics().density);
        return presenter;
    }

    @Override
    public DraftModalView getDraftView() {
        return this;
    }

    @Override
    public void setupButtons(final PrimaryButton primaryButton,
                             final SecondaryButton secondaryButton) {

        // Each view-filling method checks getView first because it may be called when no view
        // exists, and only then makes its widget visible.
        if (getView() != null) {

            ButtonsLayout buttonsLayout = getView().findViewById(ViewIds.buttons);
            buttonsLayout.setVisibility(View.VISIBLE);
            buttonsLayout.addButton(primaryButton,
                                    button -> this.onPrimaryClicked(button));
            buttonsLayout.addSecondaryButton(secondaryButton,
                                             button -> this.onSecondaryClicked(button));
        }
    }

    @Override
    public void setSubtitle(final String text) {

        if (getView() != null) {

            TextView tagView = getView().findViewById(ViewIds.subtitle);
            tagView.setVisibility(View.VISIBLE);
            TypefaceUtils.applyFont(tagView, Font.SEMI_BOLD);

            // The subtitle text is parsed as HTML, so markup in it is rendered rather than shown
            // literally.
            tagView.setText(Html.fromHtml(text));
        }
    }

    @Override
    public void setLinkText(final String text) {

        if (getView() != null) {

            TextView linkView = getView().findViewById(ViewIds.linkText);
            linkView.setVisibility(View.VISIBLE);
            TypefaceUtils.applyFont(linkView, Font.REGULAR);

            // Links in the HTML text go to onLinkClicked, which forwards only non-empty values to
            // the content callback.
            HtmlTextUtils.setHtmlText(linkView, text, this::onLinkClicked);
        }
    }

    @Override
    public void renderAsset(final Asset asset) {

        // Needs the activity for its layout inflater and the view as inflation target; passing
        // this as the ResourceCallback routes load results back to onLoaded and onFailed.
        if ((getActivity() != null) && (getView() != null)) {

            AssetInflater.inflateInto(
                    getActivity()
                            .getLayoutInflater(),
                    getView(),
                    asset,
                    modalStyle,
                    this);
        }
    }

    /**
     * Notifies the content callback only while attached to an activity, but dismisses the dialog
     * in every case; the clicked button itself is not used.
     */
    public final void onPrimaryClicked(final Button button) {

        if (contentCallback != null && getActivity() != null) {
            contentCallback.onPrimaryButtonClick();
        }

        dismissDialog();
    }

    public final void onSecondaryClicked(final Button button) {

        if (contentCallback != null && getActivity() != null) {
            contentCallback.onSecondaryButtonClick();
        }

        dismissDialog();
    }

    @Override
    public void onPrimaryAction() {

        if (modalCallback != null) {
            modalCallback.onAction();
        }
    }

    public final void onLinkClicked(String value) {

        if (contentCallback != null && StringUtils.isNotEmpty(value)) {
            contentCallback.onLinkClick(value);
        }
    }

    // Resource Callback Implementation

    @Override
    public void onLoaded() {

        // Loaded and failed results both stop the shimmer, so the placeholder ends whatever the
        // outcome.
        if (getView() != null) {
            stopShimmer(getShimmerView());
        }
    }

    @Override
    public void onFailed() {
        if (getView() != null) {
            stopShimmer(getShimmerView());
        }
    }

    @Override
    public int getLayoutRes() {
        return LayoutIds.draftModal;
    }

    @Override
    public void onViewCreated(View view,
                              final Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        // The presenter hears the view is ready only after the superclass has set up the view, and
        // the content callback gets onShown after that.
        presenter.onViewReady();

        if (contentCallback != null) {
            contentCallback.onShown();
        }
    }

    public final ShimmerFrameLayout getShimmerView() {

        // Has no null check on getView, so callers must ensure a view exists, as onLoaded and
        // onFailed do.
        return getView().findViewById(modalStyle.getViewId());
    }
}
