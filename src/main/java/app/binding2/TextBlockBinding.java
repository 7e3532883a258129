/*
 * Binds a text block layout that is inflated directly into a caller's parent, exposing title,
 * subtitle and price text, an image and five guidelines. inflate adds the layout's views to parent
 * and then binds parent itself, so the holder's root is the caller's container. bind searches
 * below that root by id in a fixed order and throws naming the first view it cannot find, so a
 * returned holder has every field set.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.Ids;
import res.Layouts;

@SuppressWarnings("checkstyle:all")
public final class TextBlockBinding implements ViewBinding {
    /**
     * Declared as View because bind takes any root without casting it.
     */
    @NonNull
    public final View rootView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final Guideline guidelineStart;

    @NonNull
    public final Guideline guidelineTop;

    @NonNull
    public final Guideline guidelineEnd;

    @NonNull
    public final Guideline guidelineBottom;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final Guideline guidelineCenter;

    @NonNull
    public final TextView priceText;

    /**
     * Accepts views in the order bind resolves them and checks none; only bind ensures they are
     * non-null and come from one tree.
     */
    public TextBlockBinding(@NonNull View rootView, @NonNull TextView titleText,
            @NonNull Guideline guidelineStart, @NonNull Guideline guidelineTop,
            @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineBottom, @NonNull ImageView image,
            @NonNull TextView subtitleText, @NonNull Guideline guidelineCenter,
            @NonNull TextView priceText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.guidelineStart = guidelineStart;
        this.guidelineTop = guidelineTop;
        this.guidelineEnd = guidelineEnd;
        this.guidelineBottom = guidelineBottom;
        this.image = image;
        this.subtitleText = subtitleText;
        this.guidelineCenter = guidelineCenter;
        this.priceText = priceText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static TextBlockBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // A null parent is rejected here, since @NonNull alone does not stop one at run time.
        if (parent == null) {
            throw new NullPointerException("parent");
        } else {
            // With a non-null root and no attach flag, inflate attaches the new views to parent,
            // and the binding then reads them back by searching under parent.
            inflater.inflate(Layouts.textBlock, parent);
            return bind(parent);
        }
    }

    /**
     * findChildViewById searches only the descendants of rootView, so passing a view that is not a
     * ViewGroup makes the first lookup fail and the title id be reported.
     */
    @NonNull
    public static TextBlockBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id still set.
        int id;
        missingId: {
            id = Ids.textBlockTitle;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = Ids.textBlockGuidelineStart;
            Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
            if (guidelineStart == null) {
                break missingId;
            }

            id = Ids.textBlockGuidelineTop;
            Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
            if (guidelineTop == null) {
                break missingId;
            }

            id = Ids.textBlockGuidelineEnd;
            Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
            if (guidelineEnd == null) {
                break missingId;
            }

            id = Ids.textBlockGuidelineBottom;
            Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
            if (guidelineBottom == null) {
                break missingId;
            }

            id = Ids.textBlockImage;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            // The title, the four guidelines and the image must all be found before subtitleText
            // is tried, so a missing subtitle is reported only when those exist.
            id = Ids.textBlockSubtitle;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = Ids.textBlockGuidelineCenter;
            Guideline guidelineCenter = ViewBindings.findChildViewById(rootView, id);
            if (guidelineCenter == null) {
                break missingId;
            }

            id = Ids.textBlockPrice;
            TextView priceText = ViewBindings.findChildViewById(rootView, id);
            if (priceText == null) {
                break missingId;
            }

            return new TextBlockBinding(rootView, titleText, guidelineStart, guidelineTop, guidelineEnd, guidelineBottom, image, subtitleText, guidelineCenter, priceText);
        }
        // For example, with only priceText absent, eight lookups pass, id ends as
        // Ids.textBlockPrice, and its resource name goes into the exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
