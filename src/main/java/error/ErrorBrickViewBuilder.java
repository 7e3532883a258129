package error;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanerex.android.flox.engine.Flox;
import com.quanerex.android.flox.engine.flox_models.Action;
import com.quanerex.android.flox.engine.flox_models.FloxBrick;
import com.quanerex.android.flox.engine.flox_models.error.ErrorBrickData;
import com.quanerex.android.flox.engine.view_builders.BrickViewBuilder;
import com.quanerex.android.flox.engine.view_builders.BrickViewBuilders;

/**
 * Builds the "error" brick: its illustration (a drawable named by the data), title, subtitle and
 * one button that dispatches the action's events (the request's error path puts the retry there).
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class ErrorBrickViewBuilder implements BrickViewBuilder {

    @Override
    public View build(final Flox flox) {
        final Context context = flox.getContext();
        final LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // It covers the screen it is shown over with the theme's background.
        final TypedValue background = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.colorBackground, background, true);
        layout.setBackgroundColor(background.data);
        layout.addView(new ImageView(context));
        for (int i = 0; i < 2; i++) {
            final TextView text = new TextView(context);
            text.setGravity(Gravity.CENTER_HORIZONTAL);
            layout.addView(text);
        }
        final Button button = new Button(context);
        // Outlined while it has the D-pad's focus, which it takes each time the error is shown.
        button.setForeground(context.getDrawable(com.quanerex.android.mplay_tv.R.drawable.button_focus_outline));
        button.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(final View v) {
                v.requestFocus();
            }

            @Override
            public void onViewDetachedFromWindow(final View v) {
            }
        });
        layout.addView(button);
        return layout;
    }

    @Override
    public View build(final Flox flox, final FloxBrick brick) {
        return BrickViewBuilders.buildView(this, flox, brick);
    }

    @Override
    public void bind(final Flox flox, final View view, final FloxBrick brick) {
        final ErrorBrickData data = (ErrorBrickData) brick.getData();
        if (data == null || !(view instanceof LinearLayout)) {
            return;
        }
        final LinearLayout layout = (LinearLayout) view;
        final Context context = layout.getContext();

        final ImageView image = (ImageView) layout.getChildAt(0);
        // A missing or unknown image name leaves the screen without illustration.
        final int imageId = TextUtils.isEmpty(data.getImageName()) ? 0
                : context.getResources().getIdentifier(data.getImageName(), "drawable", context.getPackageName());
        image.setVisibility(imageId == 0 ? View.GONE : View.VISIBLE);
        if (imageId != 0) {
            image.setImageResource(imageId);
        }
        ((TextView) layout.getChildAt(1)).setText(data.getTitle());
        ((TextView) layout.getChildAt(2)).setText(data.getSubtitle());

        final Button button = (Button) layout.getChildAt(3);
        final Action action = data.getAction();
        // Without an action there is nothing to retry, so no button is shown.
        button.setVisibility(action == null ? View.GONE : View.VISIBLE);
        if (action != null) {
            button.setText(action.getText());
            button.setOnClickListener(v -> flox.dispatchEvents(action.getEvents()));
        }
    }
}
