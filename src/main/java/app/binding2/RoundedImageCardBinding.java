/*
 * Binds the rounded image card layout, rooted at a CardView, to fields for a content area, three
 * row containers, an inner card and a rounded-corner image. inflate builds the tree and passes its
 * root to bind. bind finds the six children by id in a fixed order and either returns a complete
 * holder or throws naming the first id not found.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.Ids;
import res.Layouts;

import com.quanerex.android.advertising.adn.presentation.utils.RoundedCornersImageView;

@SuppressWarnings("checkstyle:all")
public final class RoundedImageCardBinding implements ViewBinding {
    @NonNull
    public final CardView rootView;

    @NonNull
    public final ConstraintLayout content;

    @NonNull
    public final LinearLayout rowFirst;

    @NonNull
    public final LinearLayout rowSecond;

    @NonNull
    public final LinearLayout rowThird;

    /**
     * A CardView below the root, looked up by the same Ids.cardView id that CardImageBinding uses,
     * so each of those layouts needs an inner view with that id for bind to succeed.
     */
    @NonNull
    public final CardView cardView;

    /**
     * Found by the shared Ids.image id and assigned to RoundedCornersImageView. A plain ImageView
     * with that id would fail here with ClassCastException.
     */
    @NonNull
    public final RoundedCornersImageView image;

    public RoundedImageCardBinding(@NonNull CardView rootView, @NonNull ConstraintLayout content,
            @NonNull LinearLayout rowFirst, @NonNull LinearLayout rowSecond, @NonNull LinearLayout rowThird,
            @NonNull CardView cardView, @NonNull RoundedCornersImageView image) {
        this.rootView = rootView;
        this.content = content;
        this.rowFirst = rowFirst;
        this.rowSecond = rowSecond;
        this.rowThird = rowThird;
        this.cardView = cardView;
        this.image = image;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static RoundedImageCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // A true attachToParent with a null parent fails at addView; with false, parent only
        // supplies layout parameters.
        View root = inflater.inflate(Layouts.roundedImageCard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RoundedImageCardBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id still set.
        int id;
        missingId: {
            id = Ids.roundedCardContent;
            ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            // The rows are checked first, second, then third, so when two rows are missing, the
            // earlier one in this order is the id reported.
            id = Ids.roundedCardRowFirst;
            LinearLayout rowFirst = ViewBindings.findChildViewById(rootView, id);
            if (rowFirst == null) {
                break missingId;
            }

            id = Ids.roundedCardRowSecond;
            LinearLayout rowSecond = ViewBindings.findChildViewById(rootView, id);
            if (rowSecond == null) {
                break missingId;
            }

            id = Ids.roundedCardRowThird;
            LinearLayout rowThird = ViewBindings.findChildViewById(rootView, id);
            if (rowThird == null) {
                break missingId;
            }

            id = Ids.cardView;
            CardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            id = Ids.image;
            RoundedCornersImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            // Reached only when all six lookups returned non-null views; the cast of the root
            // happens last.
            return new RoundedImageCardBinding((CardView) rootView, content, rowFirst, rowSecond, rowThird, cardView, image);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
