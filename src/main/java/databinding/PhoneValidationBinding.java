/*
 * Binds the phone validation layout through the RootBinding interface instead of the platform
 * ViewBinding, with lookups routed through BindingViews. inflate inflates detached, optionally
 * attaches, and calls bind, which only calls the constructor. The constructor casts the root to
 * NestedScrollView, aliases it as scrollView, and fetches eight children with find. find throws a
 * NullPointerException naming the first missing id, so every field is set on a returned binding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import bindingcore.BindingViews;
import bindingcore.RootBinding;

import com.quanerex.android.jaltebex.button.AndesButton;
import com.quanerex.android.jaltebex.progress.AndesProgressIndicatorIndeterminate;
import com.quanerex.android.jaltebex.textfield.AndesTextfield;
import com.quanerex.android.jaltebex.textview.SelteTec;
import com.quanerex.android.login.component.progressbar.MeliCircleProgressBar;
import com.quanerex.android.mplay_tv.R;
import com.quanerex.android.ui.widgets.MeliTag;

/**
 * Binding for the phone validation screen (res/layout/login_phone_validation.xml); rootView and
 * scrollView are the same NestedScrollView.
 */
public final class PhoneValidationBinding implements RootBinding {
    public final NestedScrollView rootView;
    public final NestedScrollView scrollView;
    public final LinearLayout container;
    public final SelteTec titleText;
    public final SelteTec subtitleText;
    public final MeliTag tag;
    public final MeliCircleProgressBar progressBar;
    public final AndesTextfield inputField;
    public final AndesButton secondaryButton;
    public final AndesProgressIndicatorIndeterminate progressIndicator;

    private PhoneValidationBinding(View rootView) {
        this.rootView = (NestedScrollView) rootView;
        // The same object as the root, not a second lookup: there is no child id to search for the
        // scroll view.
        this.scrollView = this.rootView;
        // The lookups run in this order, so when several ids are absent, the exception names
        // login_phone_container first.
        this.container = find(rootView, R.id.login_phone_container);
        this.titleText = find(rootView, R.id.login_phone_title_text);
        this.subtitleText = find(rootView, R.id.login_phone_subtitle_text);
        this.tag = find(rootView, R.id.login_phone_tag);
        this.progressBar = find(rootView, R.id.login_phone_progress_bar);
        this.inputField = find(rootView, R.id.login_phone_input_field);
        this.secondaryButton = find(rootView, R.id.login_phone_secondary_button);
        this.progressIndicator = find(rootView, R.id.login_phone_progress_indicator);
    }

    @Override
    public NestedScrollView getRoot() {
        return rootView;
    }

    /**
     * Convenience form with no parent and no attaching, so it never reaches addView.
     */
    public static PhoneValidationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PhoneValidationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Detached inflation returns this layout's root; addView below requires a non-null parent
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.login_phone_validation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PhoneValidationBinding bind(View rootView) {
        return new PhoneValidationBinding(rootView);
    }

    /**
     * The unchecked cast to T is erased at runtime; the real check happens at the field assignment
     * in the constructor, where a view of the wrong class throws ClassCastException.
     */
    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View rootView, int id) {
        View view = BindingViews.findChildViewById(rootView, id);
        if (view == null) {
            // The message uses the resource name in package:type/entry form rather than the raw id
            // number.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return (T) view;
    }
}
