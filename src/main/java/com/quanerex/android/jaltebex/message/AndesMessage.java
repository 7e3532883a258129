/*
 * Builds a vertical message box in code: the constructor adds a close button, a title, a body and
 * a row of two action buttons in that order, and a link and a thumbnail badge are inserted the
 * first time they are asked for. Type and hierarchy are kept in fields, and each change to either
 * repaints the background and text colours through applyColours, which gets the colour from
 * typeColor. Whether the message is dismissable is held only in the close button's visibility. The
 * dismiss callback is read from its field when close is tapped, so it can be set before or after
 * dismissable.
 */
package com.quanerex.android.jaltebex.message;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import androidx.core.content.ContextCompat;
import com.quanerex.android.jaltebex.message.hierarchy.AndesMessageHierarchy;
import com.quanerex.android.jaltebex.message.type.AndesMessageType;
import com.quanerex.android.jaltebex.textview.SelteTec;
import com.quanerex.android.mplay_tv.R;

/**
 * Design-system message box: a title, a body and up to two actions, in the colour of its type;
 * LOUD fills the box with it and QUIET only draws its edge. A dismissable message shows a close
 * button that hides it and runs the dismiss callback.
 */
public class AndesMessage extends LinearLayout {

    private final SelteTec titleView;
    private final SelteTec bodyView;
    private final LinearLayout actions;
    private final Button primaryAction;
    private final Button secondaryAction;
    private final ImageButton closeButton;
    private AndesMessageType type = AndesMessageType.NEUTRAL;
    private AndesMessageHierarchy hierarchy = AndesMessageHierarchy.LOUD;
    private View.OnClickListener dismissCallback;
    private SelteTec linkAction;
    private android.widget.ImageView thumbnailBadge;

    public AndesMessage(Context context) {
        this(context, null);
    }

    public AndesMessage(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // 12dp is converted to pixels with the screen density, so at density 2.0 each side gets
        // 24px.
        int padding = Math.round(12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        closeButton = new ImageButton(context);
        closeButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        closeButton.setBackground(null);
        closeButton.setVisibility(GONE);
        // A tap on close hides the whole message first and then passes the close button itself to
        // the callback; nothing here makes the message visible again.
        closeButton.setOnClickListener(v -> {
            setVisibility(GONE);
            if (dismissCallback != null) {
                dismissCallback.onClick(v);
            }
        });
        titleView = new SelteTec(context);
        titleView.setTypeface(titleView.getTypeface(), android.graphics.Typeface.BOLD);
        bodyView = new SelteTec(context);
        titleView.setId(R.id.andes_message_title);
        bodyView.setId(R.id.andes_message_body);
        actions = new LinearLayout(context);
        primaryAction = new Button(context);
        secondaryAction = new Button(context);
        primaryAction.setVisibility(GONE);
        secondaryAction.setVisibility(GONE);
        actions.addView(primaryAction);
        actions.addView(secondaryAction);
        // The close button is added first, so it sits at the top of the vertical layout, above the
        // title.
        addView(closeButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(titleView);
        addView(bodyView);
        addView(actions);
        // The title starts hidden until a non-empty title is set.
        setTitle(null);
        // Paints the default NEUTRAL, LOUD look; besides this call, applyColours runs only from
        // setType and setHierarchy.
        applyColours();
    }

    public String getTitle() {
        return titleView.getText().toString();
    }

    public void setTitle(String title) {
        setTitle((CharSequence) title);
    }

    /** Styled title text. */
    public void setTitle(CharSequence title) {
        titleView.setText(title);
        // Null and empty text both hide the title row; the body has no such rule and stays visible
        // even when empty.
        titleView.setVisibility(title == null || title.length() == 0 ? GONE : VISIBLE);
    }

    public String getBody() {
        return bodyView.getText().toString();
    }

    public void setBody(String body) {
        setBody((CharSequence) body);
    }

    /** Styled body text. */
    public void setBody(CharSequence body) {
        bodyView.setText(body);
    }

    public AndesMessageType getType() {
        return type;
    }

    public void setType(AndesMessageType type) {
        this.type = type;
        applyColours();
    }

    public AndesMessageHierarchy getHierarchy() {
        return hierarchy;
    }

    public void setHierarchy(AndesMessageHierarchy hierarchy) {
        this.hierarchy = hierarchy;
        applyColours();
    }

    public boolean isDismissable() {
        // Reads the close button's own visibility, so this still returns true after a tap on close
        // has hidden the message.
        return closeButton.getVisibility() == VISIBLE;
    }

    public void setDismissable(boolean dismissable) {
        closeButton.setVisibility(dismissable ? VISIBLE : GONE);
    }

    private app.text3.LinkGroup bodyLinks;

    public app.text3.LinkGroup getBodyLinks() {
        return bodyLinks;
    }

    /** Links over ranges of the body; a tap on one calls the group's listener. */
    public void setBodyLinks(app.text3.LinkGroup bodyLinks) {
        this.bodyLinks = bodyLinks;
        app.text3.LinkGroupExtKt.setBodyLinks(bodyView, bodyLinks);
    }

    public void setupDismissableCallback(View.OnClickListener callback) {
        this.dismissCallback = callback;
    }

    public void setupPrimaryAction(String text, View.OnClickListener listener) {
        primaryAction.setText(text);
        primaryAction.setOnClickListener(listener);
        // Nothing in this class hides an action button again once it has been set up.
        primaryAction.setVisibility(VISIBLE);
    }

    /** A link under the body with this text; a tap on it calls the listener. */
    public void setupLinkAction(String text, View.OnClickListener listener) {
        // The link view is made once and kept; later calls only replace its text and listener.
        if (linkAction == null) {
            linkAction = new SelteTec(getContext());
            linkAction.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.andes_accent));
            // Inserted just after the actions row, so the link shows below the buttons.
            addView(linkAction, indexOfChild(actions) + 1);
        }
        linkAction.setText(text);
        linkAction.setOnClickListener(listener);
    }

    /** A badge drawable shown before the title. */
    public void setThumbnailBadgeDrawable(android.graphics.drawable.Drawable drawable) {
        if (thumbnailBadge == null) {
            thumbnailBadge = new android.widget.ImageView(getContext());
            // Inserted at the title's index, which pushes the title down by one, so in this
            // vertical layout the badge sits above the title; it is made once and later calls only
            // swap the drawable.
            addView(thumbnailBadge, indexOfChild(titleView));
        }
        thumbnailBadge.setImageDrawable(drawable);
    }

    public void setupSecondaryAction(String text, View.OnClickListener listener) {
        secondaryAction.setText(text);
        secondaryAction.setOnClickListener(listener);
        secondaryAction.setVisibility(VISIBLE);
    }

    /**
     * Colour of the type: accent for NEUTRAL, then positive, caution and negative.
     */
    public int typeColor() {
        int color;
        // type must not be null, because a switch on a null enum throws NullPointerException;
        // NEUTRAL and any value not listed fall to the accent colour.
        switch (type) {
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
                color = R.color.andes_accent;
                break;
        }
        return ContextCompat.getColor(getContext(), color);
    }

    private void applyColours() {
        int color = typeColor();
        // A null hierarchy is not LOUD, so it gets the QUIET outline.
        boolean loud = hierarchy == AndesMessageHierarchy.LOUD;
        // Each call builds a new drawable that replaces the background, so a switch from LOUD to
        // QUIET leaves no fill behind.
        GradientDrawable box = new GradientDrawable();
        box.setCornerRadius(getResources().getDimension(R.dimen.andes_button_radius));
        if (loud) {
            box.setColor(color);
        } else {
            // The outline is 2dp wide; at density 3.0 that is 6px.
            box.setStroke(Math.round(2 * getResources().getDisplayMetrics().density), color);
        }
        setBackground(box);
        // Filled boxes take the inverse text colour so the text stands out from the type colour;
        // only the title and body are recoloured, not the buttons or the link.
        int text = ContextCompat.getColor(getContext(), loud ? R.color.andes_text_inverse : R.color.andes_text_primary);
        titleView.setTextColor(text);
        bodyView.setTextColor(text);
    }
}
