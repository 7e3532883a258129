/*
 * Binds a screen layout to typed references. inflate creates the tree from R.layout.screen and
 * passes the root to bind, which looks up children by id, nests an ItemBinding for the included
 * item and builds the holder. Most lookups are required and throw on the first missing id, while
 * five are taken as found and may leave their fields null. The root itself fills two fields,
 * rootView and SelvoViaDialogBackground.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanerex.android.jaltebex.card.AndesCard;
import com.quanerex.android.jaltebex.progress.AndesProgressIndicatorIndeterminate;
import com.quanerex.android.portable_widget.ui.views.LockableNestedScrollView;

import ids.R;

public final class ScreenBinding implements ViewBinding {
    public final View rootView;
    /**
     * May be null, since top_layout is looked up without a check.
     */
    public final ConstraintLayout topLayout;
    public final ConstraintLayout SelvoViaBottomSheet;
    /**
     * May be null; card is optional in bind.
     */
    public final AndesCard SelvoViaDialogCardView;
    public final RelativeLayout SelvoViaDialogHeaderContainer;
    public final View divider;
    public final ImageView SelvoViaDialogCloseIcon;
    /**
     * May be null; image_right is optional in bind.
     */
    public final ImageView SelvoViaDialogCloseBtnHeader;
    /**
     * May be null; footer_layout is optional in bind.
     */
    public final RelativeLayout footerLayout;
    public final ConstraintLayout SelvoViaDialogContainer;
    public final FrameLayout SelvoViaDialogCloseBtn;
    /**
     * Built by ItemBinding.bind from the view with id included_item, so it carries that view's own
     * required children.
     */
    public final ItemBinding SelvoViaDialogHeader;
    /**
     * The root view itself: bind passes rootView for the overlay parameter instead of looking up a
     * child.
     */
    public final View SelvoViaDialogBackground;
    public final AndesProgressIndicatorIndeterminate SelvoViaDialogProgress;
    public final ConstraintLayout SelvoViaDialogLoadingContainer;
    public final RecyclerView SelvoViaDialogMenuRecyclerView;
    public final RecyclerView SelvoViaFooter;
    /**
     * May be null; coordinator_layout is optional in bind.
     */
    public final CoordinatorLayout coordinatorLayout;
    public final LockableNestedScrollView selvoViaDialogScrollView;

    /**
     * Stores every view as given; optional views arrive here as null when absent, and nothing is
     * checked.
     */
    public ScreenBinding(View rootView, ConstraintLayout topLayout, ConstraintLayout bottomLayout, AndesCard card, RelativeLayout headerLayout, View divider, ImageView imageLeft, ImageView imageRight, RelativeLayout footerLayout, ConstraintLayout contentLayout, FrameLayout frameLayout, ItemBinding includedBinding, View overlay, AndesProgressIndicatorIndeterminate progressIndicator, ConstraintLayout emptyLayout, RecyclerView listView, RecyclerView secondaryListView, CoordinatorLayout coordinatorLayout, LockableNestedScrollView scrollView) {
        this.rootView = rootView;
        this.topLayout = topLayout;
        this.SelvoViaBottomSheet = bottomLayout;
        this.SelvoViaDialogCardView = card;
        this.SelvoViaDialogHeaderContainer = headerLayout;
        this.divider = divider;
        this.SelvoViaDialogCloseIcon = imageLeft;
        this.SelvoViaDialogCloseBtnHeader = imageRight;
        this.footerLayout = footerLayout;
        this.SelvoViaDialogContainer = contentLayout;
        this.SelvoViaDialogCloseBtn = frameLayout;
        this.SelvoViaDialogHeader = includedBinding;
        this.SelvoViaDialogBackground = overlay;
        this.SelvoViaDialogProgress = progressIndicator;
        this.SelvoViaDialogLoadingContainer = emptyLayout;
        this.SelvoViaDialogMenuRecyclerView = listView;
        this.SelvoViaFooter = secondaryListView;
        this.coordinatorLayout = coordinatorLayout;
        this.selvoViaDialogScrollView = scrollView;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent, so the inflater has no parent to derive the root's layout
     * parameters from and nothing is attached.
     */
    public static ScreenBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates unattached so bind gets the new root rather than the parent, then adds it only when
     * asked; attachToParent true with a null parent fails at addView.
     */
    public static ScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root is never cast here; it is kept as a plain View, so any root type is accepted.
     */
    public static ScreenBinding bind(View rootView) {
        // Some views of this layout are optional and are not checked for null.
        ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.top_layout);
        // Required lookups store their id in i before searching and optional ones do not, so the
        // thrown message can only name a required view. For example, with footer_layout absent and
        // all required views present, bind returns normally and footerLayout is null.
        int i = R.id.bottom_layout;
        ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, i);
        if (constraintLayout2 != null) {
            AndesCard andesCard = (AndesCard) ViewBindings.findChildViewById(rootView, R.id.card);
            i = R.id.header_layout;
            RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, i);
            if (relativeLayout != null) {
                i = R.id.divider;
                View viewChildViewById = ViewBindings.findChildViewById(rootView, i);
                if (viewChildViewById != null) {
                    i = R.id.image_left;
                    ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, i);
                    if (imageView != null) {
                        // Both are optional lookups placed between required ones; a null result is
                        // stored as is.
                        ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.image_right);
                        RelativeLayout relativeLayout2 = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.footer_layout);
                        i = R.id.content_layout;
                        ConstraintLayout constraintLayout3 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, i);
                        if (constraintLayout3 != null) {
                            i = R.id.frame_layout;
                            FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, i);
                            if (frameLayout != null) {
                                i = R.id.included_item;
                                View view = ViewBindings.findChildViewById(rootView, i);
                                if (view != null) {
                                    // Runs before the remaining lookups, so a missing child inside
                                    // the included item throws from ItemBinding, or from the
                                    // HeaderBinding it nests, before progress_indicator is
                                    // checked.
                                    ItemBinding item = ItemBinding.bind(view);
                                    i = R.id.progress_indicator;
                                    AndesProgressIndicatorIndeterminate andesProgressIndicatorIndeterminate = (AndesProgressIndicatorIndeterminate) ViewBindings.findChildViewById(rootView, i);
                                    if (andesProgressIndicatorIndeterminate != null) {
                                        i = R.id.empty_layout;
                                        ConstraintLayout constraintLayout4 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, i);
                                        if (constraintLayout4 != null) {
                                            i = R.id.list_view;
                                            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, i);
                                            if (recyclerView != null) {
                                                i = R.id.secondary_list_view;
                                                RecyclerView recyclerView2 = (RecyclerView) ViewBindings.findChildViewById(rootView, i);
                                                if (recyclerView2 != null) {
                                                    CoordinatorLayout coordinatorLayout = (CoordinatorLayout) ViewBindings.findChildViewById(rootView, R.id.coordinator_layout);
                                                    i = R.id.scroll_view;
                                                    LockableNestedScrollView lockableNestedScrollView = (LockableNestedScrollView) ViewBindings.findChildViewById(rootView, i);
                                                    if (lockableNestedScrollView != null) {
                                                        return new ScreenBinding(rootView, constraintLayout, constraintLayout2, andesCard, relativeLayout, viewChildViewById, imageView, imageView2, relativeLayout2, constraintLayout3, frameLayout, item, rootView, andesProgressIndicatorIndeterminate, constraintLayout4, recyclerView, recyclerView2, coordinatorLayout, lockableNestedScrollView);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a required lookup returned null; getResourceName turns i into the
        // full resource name, in the same message format as the other bindings.
        String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
