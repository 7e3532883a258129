/*
 * Builds and binds the Flox loading brick. build(flox) makes a full-size vertical LinearLayout
 * that centres a ProgressBar at child 0 and a TextView at child 1, and build(flox, brick) hands
 * off to BrickViewBuilders.buildView. bind then fills that layout from the brick's
 * LoadingBrickData. bind depends on the child order that build creates, because it fetches the
 * text view by index.
 */
package loading;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quanerex.android.flox.engine.Flox;
import com.quanerex.android.flox.engine.flox_models.FloxBrick;
import com.quanerex.android.flox.engine.flox_models.loading.LoadingBrickData;
import com.quanerex.android.flox.engine.view_builders.BrickViewBuilder;
import com.quanerex.android.flox.engine.view_builders.BrickViewBuilders;

/**
 * Builds the "loading" brick: a spinner over the brick's background colour, with its text below
 * when it has one.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class LoadingBrickViewBuilder implements BrickViewBuilder {

    @Override
    public View build(final Flox flox) {
        final Context context = flox.getContext();
        final LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // Plain ViewGroup params make the brick fill whichever parent it is placed in.
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layout.addView(new ProgressBar(context));
        // The text view must stay the second child, because bind reads it with getChildAt(1).
        layout.addView(new TextView(context));
        return layout;
    }

    @Override
    public View build(final Flox flox, final FloxBrick brick) {
        return BrickViewBuilders.buildView(this, flox, brick);
    }

    @Override
    public void bind(final Flox flox, final View view, final FloxBrick brick) {
        final LoadingBrickData data = (LoadingBrickData) brick.getData();
        // With no data, or a view that is not a LinearLayout, the view is left untouched.
        if (data == null || !(view instanceof LinearLayout)) {
            return;
        }
        final LinearLayout layout = (LinearLayout) view;
        // An unparsable colour keeps the screen's own background.
        if (!TextUtils.isEmpty(data.getBackgroundColor())) {
            try {
                // Color.parseColor takes forms such as "#RRGGBB" or "#AARRGGBB", so "#FF0000"
                // gives opaque red; anything else throws IllegalArgumentException.
                layout.setBackgroundColor(Color.parseColor(data.getBackgroundColor()));
            } catch (IllegalArgumentException ignored) {
                // keeps the current background
            }
        }
        final TextView text = (TextView) layout.getChildAt(1);
        text.setText(data.getText());
        // Null or empty text hides the label with GONE, leaving the spinner centred on its own;
        // text such as "Loading" shows under the spinner.
        text.setVisibility(TextUtils.isEmpty(data.getText()) ? View.GONE : View.VISIBLE);
    }
}
