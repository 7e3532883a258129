/*
 * A rounded text badge whose look is rebuilt in full by applyLook whenever a setter changes its
 * type, hierarchy, size, corners, colour, background variant or modifier. The base colour comes
 * from an explicit BadgeColor when one is set, otherwise from the type through typeColor. Any
 * non-null field of the modifier then overrides the derived fill, text colour, text size, padding,
 * minimum size or border. setPillIcon loads its drawable asynchronously through
 * SuspendedDrawables, and showIcon places the drawable only if that icon is still the current one.
 */
package com.quanerex.android.jaltebex.badge;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import androidx.core.content.ContextCompat;
import com.quanerex.android.jaltebex.badge.border.AndesBadgePillBorder;
import com.quanerex.android.jaltebex.badge.hierarchy.AndesBadgePillHierarchy;
import com.quanerex.android.jaltebex.badge.size.AndesBadgePillSize;
import com.quanerex.android.jaltebex.badge.type.AndesBadgeType;
import com.quanerex.android.jaltebex.textview.SelteTec;
import com.quanerex.android.jaltebex.utils.Padding;
import com.quanerex.android.jaltebex.utils.SuspendedDrawables;
import andes.variant.StyleVariant;
import badge.BadgePillConfigIcon;
import badge.BadgePillConfigModifier;
import badgecolor.BadgeColor;
import kotlin.Unit;
import position.BadgePosition;
import com.quanerex.android.mplay_tv.R;

/**
 * Design-system pill: a short text in a rounded box in the colour of its type. LOUD fills the box,
 * QUIET tints it pale; the size sets the text size and the border which corners stay square.
 */
public class AndesBadgePill extends FrameLayout {

    /**
     * The only child, centred in the pill. applyLook sets its colour and size, and setPillIcon and
     * showIcon set its compound drawable.
     */
    private final SelteTec textView;
    private AndesBadgeType type = AndesBadgeType.NEUTRAL;
    private AndesBadgePillHierarchy pillHierarchy = AndesBadgePillHierarchy.LOUD;
    private AndesBadgePillSize pillSize = AndesBadgePillSize.LARGE;
    private AndesBadgePillBorder roundedCorner = AndesBadgePillBorder.STANDARD;
    private boolean textStyleDefault = true;
    /**
     * Null by default, which makes applyLook take the colour from the type.
     */
    private BadgeColor color;
    private StyleVariant backgroundType = StyleVariant.Alternate.INSTANCE;
    /**
     * Null means no overrides, and each field inside it is also optional.
     */
    private BadgePillConfigModifier modifier;
    private BadgePillConfigIcon pillIcon;

    public AndesBadgePill(Context context) {
        this(context, null);
    }

    public AndesBadgePill(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new SelteTec(context);
        textView.setId(R.id.adn_pill_text);
        textView.setGravity(Gravity.CENTER);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Runs only after textView exists, because applyLook writes the text colour and size into
        // it.
        applyLook();
    }

    public String getText() {
        return textView.getText().toString();
    }

    public void setText(String text) {
        // Changing the text does not rebuild the look, since nothing in applyLook depends on it.
        textView.setText(text);
    }

    public AndesBadgeType getType() {
        return type;
    }

    public void setType(AndesBadgeType type) {
        this.type = type;
        applyLook();
    }

    public AndesBadgePillHierarchy getPillHierarchy() {
        return pillHierarchy;
    }

    public void setPillHierarchy(AndesBadgePillHierarchy pillHierarchy) {
        this.pillHierarchy = pillHierarchy;
        applyLook();
    }

    public AndesBadgePillSize getPillSize() {
        return pillSize;
    }

    public void setPillSize(AndesBadgePillSize pillSize) {
        this.pillSize = pillSize;
        applyLook();
    }

    public AndesBadgePillBorder getRoundedCorner() {
        return roundedCorner;
    }

    public void setRoundedCorner(AndesBadgePillBorder roundedCorner) {
        this.roundedCorner = roundedCorner;
        applyLook();
    }

    public boolean isTextStyleDefault() {
        return textStyleDefault;
    }

    public void setTextStyleDefault(boolean textStyleDefault) {
        this.textStyleDefault = textStyleDefault;
    }

    public BadgeColor getColor() {
        return color;
    }

    /**
     * A colour of the palette (or a custom one) in place of the type's.
     */
    public void setColor(BadgeColor color) {
        this.color = color;
        applyLook();
    }

    public StyleVariant getBackgroundType() {
        return backgroundType;
    }

    /**
     * On a complex background (the default variant) the pill is outlined so that it stands out.
     */
    public void setBackgroundType(StyleVariant backgroundType) {
        this.backgroundType = backgroundType;
        applyLook();
    }

    public BadgePillConfigModifier getAndesBadgePillModifier() {
        return modifier;
    }

    public void setAndesBadgePillModifier(BadgePillConfigModifier modifier) {
        this.modifier = modifier;
        applyLook();
    }

    public BadgePillConfigIcon getPillIcon() {
        return pillIcon;
    }

    /**
     * The icon is loaded by its loader and drawn beside the text, on the side it names.
     */
    public void setPillIcon(BadgePillConfigIcon icon) {
        this.pillIcon = icon;
        // The previous icon is removed first, so an old drawable does not stay visible while the
        // new one loads, and a null icon leaves none.
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
        textView.setContentDescription(icon == null ? null : icon.getAccessibilityText());
        if (icon == null) {
            return;
        }
        SuspendedDrawables.load(this, icon.getDrawable(), drawable -> {
            // A reference check that drops a late result: if setPillIcon was called again before
            // this load finished, pillIcon no longer equals icon and the stale drawable is
            // ignored.
            if (pillIcon == icon) {
                showIcon(icon, drawable);
            }
            // The callback is a Kotlin function type returning Unit, so the Java lambda has to
            // return Unit.INSTANCE.
            return Unit.INSTANCE;
        });
    }

    private void showIcon(BadgePillConfigIcon icon, Drawable drawable) {
        // A 4dp gap between icon and text; at density 2 this gives 8px.
        textView.setCompoundDrawablePadding(Math.round(4 * getResources().getDisplayMetrics().density));
        // Any position other than Right, including a null one (instanceof is false for null), puts
        // the icon at the start. The relative setters make start and end follow the layout
        // direction.
        if (icon.getPosition() instanceof BadgePosition.Right) {
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null);
        } else {
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
        }
    }

    /**
     * HIGHLIGHT, SUCCESS, WARNING and ERROR map to their palette colours, and every other type
     * falls back to the neutral colour.
     */
    private int typeColor() {
        int color;
        switch (type) {
            case HIGHLIGHT:
                color = R.color.andes_accent;
                break;
            case SUCCESS:
                color = R.color.andes_positive;
                break;
            case WARNING:
                color = R.color.andes_caution;
                break;
            case ERROR:
                color = R.color.andes_negative;
                break;
            default:
                color = R.color.andes_neutral;
                break;
        }
        return ContextCompat.getColor(getContext(), color);
    }

    private void applyLook() {
        float density = getResources().getDisplayMetrics().density;
        boolean small = pillSize == AndesBadgePillSize.SMALL;
        // The corner radius is 8dp when small and 12dp when large; at density 3 that is 24px or
        // 36px.
        float r = (small ? 8 : 12) * density;
        float tl = r;
        float tr = r;
        float br = r;
        float bl = r;
        // Each named border squares one corner, and CORNER squares two opposite corners (top-left
        // and bottom-right). ALL, STANDARD and any other value keep all four corners round.
        switch (roundedCorner) {
            case TOP_LEFT:
                tl = 0;
                break;
            case TOP_RIGHT:
                tr = 0;
                break;
            case BOTTOM_LEFT:
                bl = 0;
                break;
            case BOTTOM_RIGHT:
                br = 0;
                break;
            case CORNER:
                tl = 0;
                br = 0;
                break;
            default:
                break;
        }
        // An explicit colour always wins over the type's colour.
        int color = this.color != null ? this.color.resolve(getContext()) : typeColor();
        boolean loud = pillHierarchy == AndesBadgePillHierarchy.LOUD;
        // QUIET keeps the colour's RGB and replaces its alpha with 0x26 (38 of 255, about 15%).
        // For example, 0xFF336699 becomes 0x26336699.
        int fill = loud ? color : (color & 0x00FFFFFF) | 0x26000000;
        // When LOUD, the text uses the custom colour's foreground, or the inverse text colour when
        // there is no custom colour. When QUIET, the text is drawn in the full base colour on the
        // pale fill.
        int text = loud ? (this.color != null ? this.color.resolveForeground(getContext())
            : ContextCompat.getColor(getContext(), R.color.andes_text_inverse)) : color;
        float textSize = small ? 10 : 12;
        // Horizontal padding is 6dp when small and 8dp when large, and vertical padding is 2dp. At
        // density 2 a large pill gets 16px on each side and 4px above and below.
        int h = Math.round((small ? 6 : 8) * density);
        int left = h;
        int top = Math.round(2 * density);
        int right = h;
        int bottom = top;
        if (modifier != null) {
            if (modifier.getBackgroundColor() != null) {
                fill = modifier.getBackgroundColor().getColor(getContext());
            }
            if (modifier.getTextColor() != null) {
                text = modifier.getTextColor().getColor(getContext());
            }
            if (modifier.getFontSize() != null) {
                textSize = modifier.getFontSize();
            }
            if (modifier.getHeight() != null) {
                // Height and minimum width are dp values converted to px. They set minimums, not
                // exact sizes, so longer text can still grow the pill.
                setMinimumHeight(Math.round(modifier.getHeight() * density));
            }
            if (modifier.getMinWidth() != null) {
                setMinimumWidth(Math.round(modifier.getMinWidth() * density));
            }
            Padding padding = modifier.getPadding();
            if (padding != null) {
                // Each side is overridden only when the padding gives a value for it; otherwise
                // the size-based default stays.
                left = padding.getLeft() != null ? Math.round(padding.getLeft() * density) : left;
                top = padding.getTop() != null ? Math.round(padding.getTop() * density) : top;
                right = padding.getRight() != null ? Math.round(padding.getRight() * density) : right;
                bottom = padding.getBottom() != null ? Math.round(padding.getBottom() * density) : bottom;
            }
        }
        GradientDrawable box = new GradientDrawable();
        // GradientDrawable takes x and y radius pairs in the order top-left, top-right,
        // bottom-right, bottom-left.
        box.setCornerRadii(new float[] {tl, tl, tr, tr, br, br, bl, bl});
        box.setColor(fill);
        // A border colour in the modifier takes precedence over the outline for the Default
        // variant. Both strokes are 1dp rounded and at least 1px wide.
        if (modifier != null && modifier.getBorderColor() != null) {
            box.setStroke(Math.max(1, Math.round(density)), modifier.getBorderColor().getColor(getContext()));
        } else if (backgroundType instanceof StyleVariant.Default) {
            box.setStroke(Math.max(1, Math.round(density)), ContextCompat.getColor(getContext(), R.color.andes_text_inverse));
        }
        setBackground(box);
        textView.setTextColor(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        // The padding is set on the pill itself, so the box extends around the centred text by
        // these amounts.
        setPadding(left, top, right, bottom);
    }
}
