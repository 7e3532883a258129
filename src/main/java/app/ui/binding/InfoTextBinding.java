package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.resources.LayoutIds;
import app.resources.StringIds;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

/**
 * Binds three required text views: title, subtitle and footer.
 */
public final class InfoTextBinding implements ViewBinding {

    public final TextView footerText;
    public final TextView titleText;
    public final TextView subtitleText;
    public final View rootView;

    public InfoTextBinding(View view, TextView titleText, TextView subtitleText, TextView footerText) {
        this.rootView = view;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.footerText = footerText;
    }

    /**
     * Lookups run in order title, subtitle, footer; the first missing one is named in the
     * exception through the current id.
     */
    public static InfoTextBinding bind(View view) {
        int id = LayoutIds.infoTitleText;
        TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
        if (titleText != null) {
            id = LayoutIds.infoSubtitleText;
            TextView subtitleText = (TextView) ViewBindings.findChildViewById(view, id);
            if (subtitleText != null) {
                id = LayoutIds.infoFooterText;
                TextView footerText = (TextView) ViewBindings.findChildViewById(view, id);
                if (footerText != null) {
                    return new InfoTextBinding(view, titleText, subtitleText, footerText);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * The layout is inflated into the parent and the parent becomes the root, so a null parent is
     * rejected with "parent" before inflation.
     */
    public static InfoTextBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        if (viewGroup != null) {
            layoutInflater.inflate(StringIds.infoText, viewGroup);
            return bind(viewGroup);
        }
        throw new NullPointerException("parent");
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
