/*
 * Draws a fixed-size square thumbnail: an image view filling a coloured frame whose shape, fill,
 * visibility and fade come from the type, size, state, hierarchy, accent colour and shape fields.
 * Each setter of those fields stores the value and calls applyLook, which rebuilds the frame and
 * asks for a new layout. onMeasure then forces both sides to the size's side in pixels. Assets go
 * through setAssetType, which shows the source's drawable at once; for async assets, it swaps in
 * the loaded drawable only if that asset is still the current one.
 */
package com.quanerex.android.jaltebex.thumbnail;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.core.content.ContextCompat;
import com.quanerex.android.jaltebex.thumbnail.hierarchy.AndesThumbnailHierarchy;
import com.quanerex.android.jaltebex.thumbnail.size.AndesThumbnailSize;
import com.quanerex.android.jaltebex.thumbnail.state.AndesThumbnailState;
import com.quanerex.android.jaltebex.thumbnail.type.AndesThumbnailType;
import com.quanerex.android.jaltebex.utils.SuspendedDrawables;
import com.quanerex.android.mplay_tv.R;
import andes.color.AndesColor;
import core.markers.ThumbnailShape;
import iconsize.SearchboxSize;
import kotlin.Unit;
import searchbox.icon.SearchboxIcon;

/**
 * Design-system thumbnail: an image or icon in a square or round frame of its size. A disabled
 * thumbnail is faded; EMPTY shows only the frame.
 */
public class AndesThumbnail extends FrameLayout {

    private final ImageView imageView;
    private AndesThumbnailType type = AndesThumbnailType.ICON;
    private AndesThumbnailSize size = AndesThumbnailSize.SIZE_48;
    private AndesThumbnailState state = AndesThumbnailState.ENABLED;
    private AndesThumbnailHierarchy hierarchy = AndesThumbnailHierarchy.DEFAULT;
    /**
     * Null, or a colour without a value, leaves the fill to the hierarchy.
     */
    private AndesColor accentColor;
    private SearchboxIcon assetType;
    /**
     * Null leaves the shape to the type.
     */
    private ThumbnailShape thumbnailShape;

    public AndesThumbnail(Context context) {
        this(context, null);
    }

    public AndesThumbnail(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The image is clipped to the outline of its background, which applyLook sets to a copy of
        // the frame, so images take the frame's round or rounded-corner shape.
        imageView.setClipToOutline(true);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        // Runs once here so a thumbnail that no setter touches still gets the default look: a
        // round frame filled with the disabled fill colour.
        applyLook();
    }

    public Drawable getImage() {
        return imageView.getDrawable();
    }

    public void setImage(Drawable image) {
        // Sets the drawable without changing assetType, so a load still pending for the current
        // async asset can later overwrite this image.
        imageView.setImageDrawable(image);
    }

    public AndesThumbnailType getType() {
        return type;
    }

    public void setType(AndesThumbnailType type) {
        this.type = type;
        applyLook();
    }

    public AndesThumbnailSize getSize() {
        return size;
    }

    public void setSize(AndesThumbnailSize size) {
        this.size = size;
        applyLook();
    }

    public AndesThumbnailState getState() {
        return state;
    }

    public void setState(AndesThumbnailState state) {
        this.state = state;
        applyLook();
    }

    public AndesThumbnailHierarchy getHierarchy() {
        return hierarchy;
    }

    public void setHierarchy(AndesThumbnailHierarchy hierarchy) {
        this.hierarchy = hierarchy;
        applyLook();
    }

    public AndesColor getAccentColor() {
        return accentColor;
    }

    /**
     * The colour of the frame in place of the hierarchy's; a colour without a value keeps the
     * hierarchy's.
     */
    public void setAccentColor(AndesColor accentColor) {
        this.accentColor = accentColor;
        applyLook();
    }

    public SearchboxIcon getAssetType() {
        return assetType;
    }

    /**
     * What the thumbnail shows: an icon or an image (an async one shows its placeholder until its
     * loader gives the drawable), or a text drawn in the frame.
     */
    public void setAssetType(SearchboxIcon assetType) {
        this.assetType = assetType;
        // The drawable is shown at once, sized through assetSize; assetType must not be null,
        // since its source is read here.
        imageView.setImageDrawable(assetType.getSource().createDrawable(getContext(), assetSize));
        if (assetType instanceof SearchboxIcon.IconAsync) {
            loadAsync(assetType, ((SearchboxIcon.IconAsync) assetType).getSuspendedDrawable());
        } else if (assetType instanceof SearchboxIcon.ImageAsync) {
            loadAsync(assetType, ((SearchboxIcon.ImageAsync) assetType).getSuspendedDrawable());
        }
    }

    private void loadAsync(SearchboxIcon asset, kotlin.jvm.functions.Function1<? super kotlin.coroutines.Continuation<? super Drawable>, ?> loader) {
        SuspendedDrawables.load(this, loader, drawable -> {
            // Reference check: if setAssetType ran again before this load finished, the older
            // drawable is dropped instead of replacing the newer asset.
            if (assetType == asset) {
                imageView.setImageDrawable(drawable);
            }
            return Unit.INSTANCE;
        });
    }

    public ThumbnailShape getThumbnailShape() {
        return thumbnailShape;
    }

    /**
     * A square or round frame, in place of the one the type gives.
     */
    public void setThumbnailShape(ThumbnailShape thumbnailShape) {
        this.thumbnailShape = thumbnailShape;
        applyLook();
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        imageView.setScaleType(scaleType);
    }

    /**
     * Icons take half the frame, images and texts all of it.
     */
    private final SearchboxSize assetSize = new SearchboxSize() {
        @Override
        public float defaultSize(Context context) {
            // Sizes are read from the current size at call time; SIZE_48 at density 2 gives a 96
            // px side, so 48 px icons, 96 px images and 38.4 px text.
            return sidePixels() / 2f;
        }

        @Override
        public float largeSize(Context context) {
            return sidePixels();
        }

        @Override
        public float textSize(Context context) {
            return sidePixels() * 0.4f;
        }

        @Override
        public float textWidth(Context context) {
            return sidePixels();
        }

        @Override
        public float textHeight(Context context) {
            return sidePixels();
        }
    };

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both parent specs are ignored, so the view is always an exact square of the size's side.
        int side = MeasureSpec.makeMeasureSpec(sidePixels(), MeasureSpec.EXACTLY);
        super.onMeasure(side, side);
    }

    private int sidePixels() {
        // The side comes from the enum name: SIZE_48 drops the SIZE_ prefix to give 48 dp, and at
        // density 1.5 that rounds to 72 px.
        return Math.round(Integer.parseInt(size.name().substring("SIZE_".length())) * getResources().getDisplayMetrics().density);
    }

    private void applyLook() {
        GradientDrawable frame = new GradientDrawable();
        // An explicit shape wins; otherwise only IMAGE_SQUARE gives a rectangle, and every other
        // type, EMPTY included, is round.
        boolean round = thumbnailShape != null ? thumbnailShape == ThumbnailShape.Circle : type != AndesThumbnailType.IMAGE_SQUARE;
        frame.setShape(round ? GradientDrawable.OVAL : GradientDrawable.RECTANGLE);
        if (!round) {
            frame.setCornerRadius(getResources().getDimension(R.dimen.andes_button_radius));
        }
        // DEFAULT falls through to the last branch, so it uses the disabled fill colour.
        int fill = hierarchy == AndesThumbnailHierarchy.LOUD ? R.color.andes_accent
            : hierarchy == AndesThumbnailHierarchy.QUIET ? R.color.andes_accent_pale : R.color.andes_disabled_fill;
        frame.setColor(accentColor != null && accentColor.hasColor() ? accentColor.getColor(getContext())
            : ContextCompat.getColor(getContext(), fill));
        setBackground(frame);
        // The image gets its own copy of the frame, since one drawable should not back two views;
        // with no constant state, the image gets no background.
        imageView.setBackground(frame.getConstantState() == null ? null : frame.getConstantState().newDrawable());
        // INVISIBLE, not GONE, keeps the image in the layout while EMPTY shows only the frame.
        imageView.setVisibility(type == AndesThumbnailType.EMPTY ? INVISIBLE : VISIBLE);
        setAlpha(state == AndesThumbnailState.DISABLED ? 0.5f : 1f);
        // Needed because a new size changes the side that onMeasure reports.
        requestLayout();
    }
}
