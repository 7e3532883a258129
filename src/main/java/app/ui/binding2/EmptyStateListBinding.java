/*
 * Holds typed references to an illustration, a list, a segmented control and a title under a
 * RelativeLayout root. bind looks up the four children in turn and throws on the first one absent.
 * Both inflate overloads create the layout and pass it to bind.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.quanerex.android.jaltebex.emptystate.AndesEmptyStateIllustration;
import com.quanerex.android.jaltebex.list.AndesList;
import com.quanerex.android.jaltebex.segmentedcontrol.AndesSegmentedControl;
import com.quanerex.android.jaltebex.textview.SelteTec;

import androidx.viewbinding.ViewBindings;

import bindingcore.RootBinding;
import res.LayoutIds;
import res.ViewIds;

public final class EmptyStateListBinding implements RootBinding {
    public final RelativeLayout rootView;

    /**
     * Holds the illustration argument; developerModeListCategories below holds the list argument.
     */
    public final AndesEmptyStateIllustration developerModeEmptyState;

    public final AndesList developerModeListCategories;

    public final AndesSegmentedControl segmentedControl;

    public final SelteTec title;

    public EmptyStateListBinding(RelativeLayout rootView,
            AndesEmptyStateIllustration illustration, AndesList list,
            AndesSegmentedControl segmentedControl, SelteTec title) {
        this.rootView = rootView;
        this.developerModeEmptyState = illustration;
        this.developerModeListCategories = list;
        this.segmentedControl = segmentedControl;
        this.title = title;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static EmptyStateListBinding bind(View rootView) {
        int id;
        // Each step assigns id before its lookup, so a break leaves id on the missing view. The
        // checks run in field order, so only the first missing view is reported.
        missingId: {
            id = ViewIds.emptyStateListIllustration;
            AndesEmptyStateIllustration illustration = (AndesEmptyStateIllustration) ViewBindings.findChildViewById(rootView, id);
            if (illustration == null) {
                break missingId;
            }

            id = ViewIds.emptyStateListList;
            AndesList list = (AndesList) ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            id = ViewIds.emptyStateListSegmentedControl;
            AndesSegmentedControl segmentedControl = (AndesSegmentedControl) ViewBindings.findChildViewById(rootView, id);
            if (segmentedControl == null) {
                break missingId;
            }

            id = ViewIds.emptyStateListTitle;
            SelteTec title = (SelteTec) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The root must be a RelativeLayout, or this cast throws ClassCastException.
            return new EmptyStateListBinding((RelativeLayout) rootView, illustration, list, segmentedControl, title);
        }
        // getResourceName turns the numeric id into its package:type/name form for the message. It
        // throws Resources.NotFoundException if the id has no resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates with no parent, so the view comes back detached.
     */
    public static EmptyStateListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static EmptyStateListBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        int res = LayoutIds.emptyStateListLayout;
        // Inflating without attaching keeps bind working on the layout root. attachToParent true
        // with a null parent fails at addView.
        View root = inflater.inflate(res, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
