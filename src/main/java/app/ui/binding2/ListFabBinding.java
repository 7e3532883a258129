/*
 * Holds typed references to the views of a list layout with a floating action button under a
 * RelativeLayout root. Two of them are nested bindings: the header through ImageLabelBinding and
 * the spinner container through SpinnerBinding. bind resolves nine children in a fixed order and
 * throws on the first one absent, naming its resource. inflate creates the layout and delegates to
 * bind.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.quanerex.android.jaltebex.floatingactionbutton.AndesFloatingActionButton;

import androidx.viewbinding.ViewBindings;

import bindingcore.RootBinding;
import res.LayoutIds;
import res.ViewIds;

public final class ListFabBinding implements RootBinding {
    public final RelativeLayout rootView;

    public final ConstraintLayout contentContainer;

    public final ImageLabelBinding header;

    /**
     * Receives the contentLayout constructor argument; the parameter and field names differ.
     */
    public final LinearLayout loggedUserContainer;

    public final TextView subtitle;

    public final ConstraintLayout emptyLayout;

    public final AndesFloatingActionButton fab;

    public final SpinnerBinding spinner;

    /**
     * Receives the recyclerView constructor argument.
     */
    public final RecyclerView loginUserList;

    /**
     * Kept as a plain View; bind only checks that it exists.
     */
    public final View footer;

    public ListFabBinding(RelativeLayout rootView, ConstraintLayout contentContainer,
            ImageLabelBinding header, LinearLayout contentLayout,
            TextView subtitle, ConstraintLayout emptyLayout,
            AndesFloatingActionButton fab, SpinnerBinding spinner,
            RecyclerView recyclerView, View footer) {
        this.rootView = rootView;
        this.contentContainer = contentContainer;
        this.header = header;
        this.loggedUserContainer = contentLayout;
        this.subtitle = subtitle;
        this.emptyLayout = emptyLayout;
        this.fab = fab;
        this.spinner = spinner;
        this.loginUserList = recyclerView;
        this.footer = footer;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ListFabBinding bind(View rootView) {
        int id;
        // id is updated before every lookup, so the break path below reports exactly the view
        // whose lookup returned null.
        missingId: {
            id = ViewIds.listFabContainer;
            ConstraintLayout contentContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentContainer == null) {
                break missingId;
            }

            id = ViewIds.listFabHeader;
            View header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }
            // A nested bind runs as soon as its container is found. A header missing its image or
            // label throws before any later top-level view is checked.
            ImageLabelBinding headerBinding = ImageLabelBinding.bind(header);

            id = ViewIds.listFabContentLayout;
            LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = ViewIds.listFabSubtitle;
            TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = ViewIds.listFabEmptyLayout;
            ConstraintLayout emptyLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (emptyLayout == null) {
                break missingId;
            }

            id = ViewIds.listFabFab;
            AndesFloatingActionButton fab = (AndesFloatingActionButton) ViewBindings.findChildViewById(rootView, id);
            if (fab == null) {
                break missingId;
            }

            id = ViewIds.listFabSpinnerContainer;
            View spinner = ViewBindings.findChildViewById(rootView, id);
            if (spinner == null) {
                break missingId;
            }
            // Likewise, SpinnerBinding.bind throws if the container lacks its spinner child.
            SpinnerBinding spinnerBinding = SpinnerBinding.bind(spinner);

            id = ViewIds.listFabRecycler;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = ViewIds.listFabFooter;
            View footer = ViewBindings.findChildViewById(rootView, id);
            if (footer == null) {
                break missingId;
            }

            // The root must be a RelativeLayout; any other root type fails this cast with
            // ClassCastException.
            return new ListFabBinding((RelativeLayout) rootView, contentContainer, headerBinding, contentLayout, subtitle, emptyLayout, fab, spinnerBinding, recyclerView, footer);
        }
        // Reached only through a break; turns id into a resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ListFabBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ListFabBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        int res = LayoutIds.listFabLayout;
        // Inflating with attachToRoot false and adding afterwards means bind always receives the
        // layout's own root, not the parent.
        View root = inflater.inflate(res, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
