/*
 * Binds the floating widget's layout in two levels. The root's widget_controls child is found
 * first, then the five controls are looked up inside that container rather than in the whole root.
 * Every lookup goes through find, which throws a NullPointerException naming the missing ID's
 * resource.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanerex.android.mplay_tv.R;

/**
 * View binding of layout/player_video_ui.xml, the request watcher's floating widget, written from
 * its caller (AlneRixFloatingWidgetView).
 */
public final class PlayerVideoUi implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final WidgetControls widgetControls;

    private PlayerVideoUi(View rootView, WidgetControls widgetControls) {
        this.rootView = rootView;
        this.widgetControls = widgetControls;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static PlayerVideoUi inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlayerVideoUi inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached and then added by hand, so the returned binding is the same whether
        // or not it is attached.
        View root = inflater.inflate(R.layout.player_video_ui, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlayerVideoUi bind(@NonNull View rootView) {
        // The controls are resolved only under widget_controls, so an ID placed elsewhere in the
        // layout is not found.
        return new PlayerVideoUi(rootView, WidgetControls.bind(find(rootView, R.id.widget_controls)));
    }

    /** The widget's controls: the count of recorded requests and its buttons. */
    public static final class WidgetControls {
        @NonNull
        public final TextView requestCountText;
        @NonNull
        public final View pauseButton;
        @NonNull
        public final View closeButton;
        @NonNull
        public final View clearButton;
        @NonNull
        public final View sessionButton;

        private WidgetControls(TextView requestCountText, View pauseButton, View closeButton, View clearButton, View sessionButton) {
            this.requestCountText = requestCountText;
            this.pauseButton = pauseButton;
            this.closeButton = closeButton;
            this.clearButton = clearButton;
            this.sessionButton = sessionButton;
        }

        @NonNull
        public static WidgetControls bind(@NonNull View view) {
            // Java evaluates these arguments left to right, so the first missing ID in this order
            // is the one reported.
            return new WidgetControls(find(view, R.id.request_count_text), find(view, R.id.pause_button),
                    find(view, R.id.close_button), find(view, R.id.clear_button), find(view, R.id.session_button));
        }
    }

    /**
     * The return type is inferred from the target, so a view of the wrong class fails with a
     * ClassCastException at the caller's assignment, not inside this method.
     */
    private static <T extends View> T find(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
