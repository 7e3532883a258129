/*
 * Lays out an icon and a text in a row with padding, and draws its look in applyLook from two
 * fields. The hierarchy picks whether the accent is the fill or the content colour, and the
 * behavior picks whether the text takes space. The constructor and both setters call applyLook, so
 * the look follows the current pair; setText and setIcon change content only.
 */
package com.quanerex.android.jaltebex.floatingactionbutton;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import andes.fab.accessibility.FabAccessibilityDelegate;
import com.quanerex.android.jaltebex.floatingactionbutton.behavior.AndesFloatingActionButtonBehavior;
import com.quanerex.android.jaltebex.floatingactionbutton.hierarchy.AndesFloatingActionButtonHierarchy;
import com.quanerex.android.mplay_tv.R;

/**
 * Design-system floating action button: an icon and a text in a rounded box. COLLAPSED shows only
 * the icon, EXPANDED the text too; the text is what accessibility reads either way.
 */
public class AndesFloatingActionButton extends LinearLayout {

    private final ImageView iconView;
    private final TextView textView;
    /**
     * Kept apart from textView so getText returns the string exactly as last set, null included.
     */
    private String text;
    private AndesFloatingActionButtonBehavior behavior = AndesFloatingActionButtonBehavior.EXPANDED;
    private AndesFloatingActionButtonHierarchy hierarchy = AndesFloatingActionButtonHierarchy.LOUD;

    public AndesFloatingActionButton(Context context) {
        this(context, null);
    }

    public AndesFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Clickable so the whole box takes taps, not the icon or the text alone.
        setClickable(true);
        iconView = new ImageView(context);
        textView = new TextView(context);
        addView(iconView);
        addView(textView);
        // Converts 16 dp to pixels; the vertical padding is half of that, using integer division,
        // so at density 2.625 it is 42 px at the sides and 21 px at the top and bottom.
        int padding = Math.round(16 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding / 2, padding, padding / 2);
        setAccessibilityDelegate(new FabAccessibilityDelegate(this));
        // Applies the default EXPANDED and LOUD look.
        applyLook();
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
        textView.setText(text);
    }

    public void setIcon(Drawable icon) {
        iconView.setImageDrawable(icon);
    }

    public AndesFloatingActionButtonBehavior getBehavior() {
        return behavior;
    }

    public void setBehavior(AndesFloatingActionButtonBehavior behavior) {
        this.behavior = behavior;
        applyLook();
    }

    public AndesFloatingActionButtonHierarchy getHierarchy() {
        return hierarchy;
    }

    public void setHierarchy(AndesFloatingActionButtonHierarchy hierarchy) {
        this.hierarchy = hierarchy;
        applyLook();
    }

    private void applyLook() {
        boolean loud = hierarchy == AndesFloatingActionButtonHierarchy.LOUD;
        GradientDrawable box = new GradientDrawable();
        // Sets 28 dp corners on a fresh drawable each call, so no earlier colour lingers.
        box.setCornerRadius(28 * getResources().getDisplayMetrics().density);
        // LOUD fills with the accent and draws the text and icon in the inverse colour; QUIET
        // swaps the two.
        box.setColor(ContextCompat.getColor(getContext(), loud ? R.color.andes_accent : R.color.andes_text_inverse));
        setBackground(box);
        int content = ContextCompat.getColor(getContext(), loud ? R.color.andes_text_inverse : R.color.andes_accent);
        textView.setTextColor(content);
        iconView.setColorFilter(content);
        // GONE rather than invisible, so a COLLAPSED button shrinks to the icon and its padding.
        textView.setVisibility(behavior == AndesFloatingActionButtonBehavior.COLLAPSED ? GONE : VISIBLE);
    }
}
