/*
 * RecyclerView decoration that reserves a fixed gap below each item and paints a divider drawable
 * into it, driven by an optional Separator that can disable everything or exclude single items.
 * getItemOffsets and onDraw both consult shouldSkipDrawing, so a disabled separator removes both
 * the space and the drawing.
 */
package app.fenrerio.decoration;

import compat.ColorResolver;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quanerex.android.flox.engine.DimenIds;
import com.quanerex.android.flox.engine.DrawableIds;
import com.quanerex.android.flox.engine.flox_models.Separator;

public final class FloxSeparatorDecoration extends RecyclerView.ItemDecoration {
    /**
     * Reused for every child in drawSeparators, so it only holds the most recent child's decorated
     * bounds.
     */
    public final Rect bounds = new Rect();
    public final Drawable divider;
    /**
     * May be null, meaning no rules apply: every item gets the gap and every divider is drawn.
     */
    public Separator separator;

    public FloxSeparatorDecoration(Context context, Separator separator) {
        this.separator = separator;
        this.divider = ColorResolver.getDrawable(context, DrawableIds.drawableSecond);
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        if (shouldSkipDrawing()) {
            rect.set(0, 0, 0, 0);
        } else {
            // The gap goes on the bottom edge only and is reserved even for items the Separator
            // excludes, because exclusion is checked only while drawing.
            rect.set(0, 0, 0, view.getResources().getDimensionPixelSize(DimenIds.dimenFirst));
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
        if (shouldSkipDrawing()) {
            return;
        }
        drawSeparators(canvas, recyclerView);
    }

    public void drawSeparators(Canvas canvas, RecyclerView recyclerView) {
        canvas.save();
        int width = recyclerView.getWidth();
        int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = recyclerView.getChildAt(i);
            // Skips the last visible child, so no divider is drawn below the final one.
            if (i < childCount - 1) {
                Separator separator = this.separator;
                if (separator == null || !separator.isExcluded(String.valueOf(childAt.getTag()), recyclerView.getChildAdapterPosition(childAt))) {
                    recyclerView.getDecoratedBoundsWithMargins(childAt, this.bounds);
                    // Adds the child's rounded Y translation so the divider moves with a
                    // translated item; for example, bounds bottom 200 and translation 12.4 give
                    // 212, and with an intrinsic height of 2 the divider spans 210 to 212 across
                    // the full width.
                    int bottom = this.bounds.bottom + Math.round(childAt.getTranslationY());
                    Drawable drawable = this.divider;
                    drawable.setBounds(0, bottom - drawable.getIntrinsicHeight(), width, bottom);
                    this.divider.draw(canvas);
                }
            }
        }
        canvas.restore();
    }

    public void setSeparator(Separator separator) {
        this.separator = separator;
    }

    public final boolean shouldSkipDrawing() {
        Separator separator = this.separator;
        return separator != null && separator.isDisabled();
    }
}
