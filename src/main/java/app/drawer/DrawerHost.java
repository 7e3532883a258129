/*
 * Rebuilds an activity's content area around a navigation drawer. DrawerBuilder holds the activity
 * weakly and detaches the first child of the content frame. It then inflates a DrawerLayout, puts
 * the old content into that layout's container frame and the supplied view into its navigation
 * frame, and adjusts the window's status bar. DrawerHost is the abstract handle for a drawer,
 * exposing its layout, its gravity and a setup step.
 */
package app.drawer;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.drawerlayout.widget.DrawerLayout;

import app.ui5.ButtonResources;
import app.ui5.DrawerAttacher;
import app.ui5.IconResources;
import app.ui5.TextResources;
import app.url.impl.SharedUrlEncoder;

import com.quanerex.android.flox.engine.FloxRegistry;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class DrawerHost {

    public abstract DrawerLayout getDrawer();

    public abstract int getGravity();

    public abstract void setup();

    public static LangPrefChangeListener getDefault() {
        return null;
    }

    public static final class DrawerBuilder implements DrawerAttacher {
        /**
         * Weak, so the builder does not keep the activity from being collected; attachDrawer fails
         * fast with a RuntimeException once the reference has been cleared.
         */
        public final WeakReference activityRef;
        /**
         * 8388611 is Gravity.START.
         */
        public Integer gravity = 8388611;
        /**
         * -1 is MATCH_PARENT, so by default the navigation frame spans the full width once
         * attachDrawer assigns it.
         */
        public int drawerWidth = -1;
        public final List pendingViews = new ArrayList();

        public DrawerBuilder(Activity activity) {
            this.activityRef = new WeakReference(activity);
        }

        public DrawerHost attachDrawer(View view) {
            Activity activity = (Activity) this.activityRef.get();
            if (activity == null) {
                throw new RuntimeException("The activity reference is empty, therefore the drawer can not be created");
            }
            ViewGroup viewGroup = (ViewGroup) activity.findViewById(android.R.id.content);
            // Only the first child is moved. A null here means there is nothing to wrap, and the
            // method returns null before touching the window or inflating anything.
            View childAt = viewGroup.getChildAt(0);
            if (childAt == null) {
                return null;
            }
            // The child must leave its current parent before containerLayout can add it, since a
            // view can have only one parent at a time.
            viewGroup.removeView(childAt);
            DrawerLayout drawerLayout = (DrawerLayout) LayoutInflater.from(activity).inflate(TextResources.activity_drawer, (ViewGroup) null);
            FrameLayout containerLayout = (FrameLayout) drawerLayout.findViewById(IconResources.container);
            FrameLayout navigationLayout = (FrameLayout) drawerLayout.findViewById(IconResources.navigation);
            FloxRegistry.getFlox(SharedUrlEncoder.INSTANCE.get("DRAWER_INSTANCE")).attach(viewGroup.getContext());
            Window window = activity.getWindow();
            // drop translucent status and let the window draw the system bar background
            window.clearFlags(67108864);
            window.addFlags(Integer.MIN_VALUE);
            window.setStatusBarColor(activity.getResources().getColor(ButtonResources.app_transparent));
            containerLayout.addView(childAt, new FrameLayout.LayoutParams(-1, -1));
            viewGroup.addView(drawerLayout, new ViewGroup.LayoutParams(-1, -1));
            navigationLayout.getLayoutParams().width = this.drawerWidth;
            navigationLayout.addView(view, new FrameLayout.LayoutParams(-1, -1));
            // no default instance is available, so this always ends in a NullPointerException
            DrawerHost.getDefault();
            throw null;
        }
    }
}
