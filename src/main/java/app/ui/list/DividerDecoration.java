/*
 * Spaces and divides list rows by view type, using the type numbers ItemListAdapter hands out (0
 * header, 1 text, 2 check box). getItemOffsets reserves insets for each row, and onDraw paints the
 * shared divider Drawable into the insets of check box rows only. Each paint resets that
 * Drawable's bounds before drawing, so one instance serves every row.
 */
package app.ui.list;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import compat.ColorResolver;
import resource.ids2.ResourceIdGroup2;
import resource.ids2.ResourceIdGroup3;

public final class DividerDecoration extends RecyclerView.ItemDecoration {
    /**
     * Resolved once in the constructor and reused for every row. drawRect changes its bounds on
     * every call.
     */
    public final Drawable divider;

    public DividerDecoration(Context context) {
        divider = ColorResolver.resolveDrawable(context, ResourceIdGroup3.divider);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent,
                               RecyclerView.State state) {
        Resources resources = view.getResources();
        // getDimension returns a float, and the cast truncates it; for example, 12.7 becomes 12.
        // All three cases use this same left and right inset.
        int spacing = (int) resources.getDimension(ResourceIdGroup2.horizontalSpacing);
        int itemPosition = parent.getChildAdapterPosition(view);
        // RecyclerView zeroes outRect before each call, so a type with no case below gets no inset
        // at all. These numbers must stay in step with ItemListAdapter.onCreateViewHolder.
        switch (parent.getAdapter().getItemViewType(itemPosition)) {
            case 0:
                int verticalSpacing = (int) resources.getDimension(ResourceIdGroup2.itemSpacing);
                // The header gets space above it but none below.
                outRect.set(spacing, verticalSpacing, spacing, 0);
                break;
            case 1:
                verticalSpacing = (int) resources.getDimension(ResourceIdGroup2.textItemTopSpacing);
                int bottomSpacing = (int) resources.getDimension(ResourceIdGroup2.itemSpacing);
                // A text row gets its own top space and the shared item spacing below.
                outRect.set(spacing, verticalSpacing, spacing, bottomSpacing);
                break;
            case 2:
                verticalSpacing = (int) resources.getDimension(ResourceIdGroup2.checkBoxTopSpacing);
                bottomSpacing = (int) resources.getDimension(ResourceIdGroup2.checkBoxBottomSpacing);
                // Check box rows get their own top and bottom insets. onDraw paints dividers
                // against these insets.
                outRect.set(spacing, verticalSpacing, spacing, bottomSpacing);
                break;
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // onDraw runs before children are drawn, so the dividers lie beneath row content wherever
        // the two overlap.
        for (int index = 0; index < parent.getChildCount(); index += 1) {
            View child = parent.getChildAt(index);
            int position = parent.getChildAdapterPosition(child);
            int type = parent.getAdapter().getItemViewType(position);
            // Only check box rows get dividers, one at the outer edge of the top inset and one at
            // the outer edge of the bottom inset.
            if (type == 2) {
                drawAbove(canvas, parent, child);
                drawBelow(canvas, parent, child);
            }
        }
    }

    public final void drawBelow(Canvas canvas, RecyclerView parent, View child) {
        // Starts at the outer edge of the bottom inset and extends downward. With a bottom of 200,
        // a bottom inset of 24 and an intrinsic height of 2, the divider covers 224 to 226, just
        // past this row's decorated area.
        drawRect(canvas, parent, child.getBottom() + parent.getLayoutManager().getBottomDecorationHeight(child));
    }

    public final void drawAbove(Canvas canvas, RecyclerView parent, View child) {
        // Starts at the outer edge of the top inset and extends downward into it. With a top of
        // 100, a top inset of 16 and an intrinsic height of 2, the divider covers 84 to 86.
        drawRect(canvas, parent, child.getTop() - parent.getLayoutManager().getTopDecorationHeight(child));
    }

    public final void drawRect(Canvas canvas, RecyclerView parent, int verticalOffset) {
        int dividerLeft = parent.getPaddingLeft();
        // The divider spans the parent's content width between its paddings. With a width of 1080
        // and padding of 16 on each side, it runs from 16 to 1064, whatever the row's own left and
        // right insets.
        int dividerRight = parent.getWidth() - parent.getPaddingRight();
        divider.setBounds(
                dividerLeft,
                verticalOffset,
                dividerRight,
                verticalOffset + divider.getIntrinsicHeight());
        divider.draw(canvas);
    }
}
