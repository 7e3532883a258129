/*
 * Binds the progress tag layout: header and footer rows, title, subtitle, two side labels, status
 * and caption text, two guidelines, a progress bar component and a tag component. bind checks the
 * twelve children under the root one after another, stops at the first absent one to throw a
 * NullPointerException with its resource name, and builds the binding only once all are present.
 * inflate attaches the layout's views to a non-null parent and binds that parent, which getRoot
 * then returns.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.resources.ViewIds;

import com.quanerex.android.mplay_tv.app.player.uicomponents.tag.MPlayTvAppContentTagComponent;
import com.quanerex.android.mplay_tv.app.uicomponents.component.progress.ProgressBarComponent;

public final class ProgressTagBinding implements ViewBinding {
    public final View rootView;

    public final TextView caption;

    public final Guideline endGuide;

    public final LinearLayout footer;

    public final TextView leftLabel;

    public final LinearLayout header;

    /**
     * This ProgressBarComponent is the one imported from the uicomponents progress package, not
     * the player seekbar class with the same simple name.
     */
    public final ProgressBarComponent progressBar;

    public final TextView rightLabel;

    public final TextView status;

    public final Guideline startGuide;

    public final MPlayTvAppContentTagComponent tag;

    public final TextView subtitle;

    public final TextView title;

    /**
     * Six TextView parameters and two Guideline parameters are interchangeable to the compiler, so
     * a reordered call would bind, say, leftLabel to the right label without any error. The order
     * must track the return statement in bind.
     */
    public ProgressTagBinding(View rootView, LinearLayout header, TextView title,
            TextView subtitle, LinearLayout footer, TextView leftLabel, TextView rightLabel,
            Guideline startGuide, Guideline endGuide, ProgressBarComponent progressBar,
            TextView status, MPlayTvAppContentTagComponent tag, TextView caption) {
        this.rootView = rootView;
        this.header = header;
        this.title = title;
        this.subtitle = subtitle;
        this.footer = footer;
        this.leftLabel = leftLabel;
        this.rightLabel = rightLabel;
        this.startGuide = startGuide;
        this.endGuide = endGuide;
        this.progressBar = progressBar;
        this.status = status;
        this.tag = tag;
        this.caption = caption;
    }

    public static ProgressTagBinding bind(View rootView) {
        // Holds the id of the child being looked up, reported if it is missing.
        int id;
        // Lookups run header, title, subtitle, footer, then the labels, guides, progress bar,
        // status, tag and caption; the first failure in that order sets the reported id.
        missingId: {
            id = ViewIds.progressTagHeader;
            LinearLayout header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }
            id = ViewIds.progressTagTitle;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            id = ViewIds.progressTagSubtitle;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }
            id = ViewIds.progressTagFooter;
            LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
            if (footer == null) {
                break missingId;
            }
            id = ViewIds.progressTagLeftLabel;
            TextView leftLabel = ViewBindings.findChildViewById(rootView, id);
            if (leftLabel == null) {
                break missingId;
            }
            id = ViewIds.progressTagRightLabel;
            TextView rightLabel = ViewBindings.findChildViewById(rootView, id);
            if (rightLabel == null) {
                break missingId;
            }
            id = ViewIds.progressTagStartGuide;
            Guideline startGuide = ViewBindings.findChildViewById(rootView, id);
            if (startGuide == null) {
                break missingId;
            }
            id = ViewIds.progressTagEndGuide;
            Guideline endGuide = ViewBindings.findChildViewById(rootView, id);
            if (endGuide == null) {
                break missingId;
            }
            id = ViewIds.progressTagProgressBar;
            ProgressBarComponent progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            id = ViewIds.progressTagStatus;
            TextView status = ViewBindings.findChildViewById(rootView, id);
            if (status == null) {
                break missingId;
            }
            id = ViewIds.progressTagTag;
            MPlayTvAppContentTagComponent tag = ViewBindings.findChildViewById(rootView, id);
            if (tag == null) {
                break missingId;
            }
            id = ViewIds.progressTagCaption;
            TextView caption = ViewBindings.findChildViewById(rootView, id);
            if (caption == null) {
                break missingId;
            }
            // All twelve references are non-null at this point.
            return new ProgressTagBinding(rootView, header, title,
                    subtitle, footer, leftLabel, rightLabel,
                    startGuide, endGuide, progressBar, status,
                    tag, caption);
        }
        // Example: with only the caption missing, eleven lookups succeed, id ends as
        // ViewIds.progressTagCaption, and that id's package:type/entry name ends the message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * The parent is required because the two-argument inflate attaches to it, and bind searches it
     * in place of a separate layout root.
     */
    public static ProgressTagBinding inflate(LayoutInflater from, ViewGroup root) {
        if (root == null) {
            throw new NullPointerException("parent");
        }
        from.inflate(LayoutIds.progressTag, root);
        return bind(root);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
