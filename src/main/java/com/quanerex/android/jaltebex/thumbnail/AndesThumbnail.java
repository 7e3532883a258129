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
import com.quanerex.android.mplay_tv.R;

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

    public AndesThumbnail(Context context) {
        this(context, null);
    }

    public AndesThumbnail(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setClipToOutline(true);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        applyLook();
    }

    public Drawable getImage() {
        return imageView.getDrawable();
    }

    public void setImage(Drawable image) {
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

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int side = MeasureSpec.makeMeasureSpec(sidePixels(), MeasureSpec.EXACTLY);
        super.onMeasure(side, side);
    }

    private int sidePixels() {
        return Math.round(Integer.parseInt(size.name().substring("SIZE_".length())) * getResources().getDisplayMetrics().density);
    }

    private void applyLook() {
        GradientDrawable frame = new GradientDrawable();
        boolean round = type != AndesThumbnailType.IMAGE_SQUARE;
        frame.setShape(round ? GradientDrawable.OVAL : GradientDrawable.RECTANGLE);
        if (!round) {
            frame.setCornerRadius(getResources().getDimension(R.dimen.andes_button_radius));
        }
        int fill = hierarchy == AndesThumbnailHierarchy.LOUD ? R.color.andes_accent
            : hierarchy == AndesThumbnailHierarchy.QUIET ? R.color.andes_accent_pale : R.color.andes_disabled_fill;
        frame.setColor(ContextCompat.getColor(getContext(), fill));
        setBackground(frame);
        imageView.setBackground(frame.getConstantState() == null ? null : frame.getConstantState().newDrawable());
        imageView.setVisibility(type == AndesThumbnailType.EMPTY ? INVISIBLE : VISIBLE);
        setAlpha(state == AndesThumbnailState.DISABLED ? 0.5f : 1f);
        requestLayout();
    }
}
