/*
 * Binds request_session_fragment, a LinearLayout that holds a tab strip, a ViewPager2 and an
 * included app bar. inflate builds the tree, attaches it if asked, and passes it to bind. bind
 * looks up each required child in turn and throws on the first one missing. It binds the included
 * app bar through RequestWatcherAppbarBinding, so its toolbar is reachable as
 * appbarLayout.sessionToolbar.
 */
package databinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanerex.android.mplay_tv.R;
/**
 * View binding of layout/request_session_fragment.xml, written from its callers.
 */
public final class RequestSessionFragmentBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;
    @NonNull
    public final com.google.android.material.tabs.TabLayout tabLayout;
    @NonNull
    public final androidx.viewpager2.widget.ViewPager2 viewPager;
    /**
     * Holds the included app bar's own binding rather than a raw view; bind builds it from the
     * view with ID appbar_layout.
     */
    @NonNull
    public final RequestWatcherAppbarBinding appbarLayout;

    private RequestSessionFragmentBinding(android.widget.LinearLayout rootView, com.google.android.material.tabs.TabLayout tabLayout, androidx.viewpager2.widget.ViewPager2 viewPager, RequestWatcherAppbarBinding appbarLayout) {
        this.rootView = rootView;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        this.appbarLayout = appbarLayout;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RequestSessionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RequestSessionFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.request_session_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RequestSessionFragmentBinding bind(@NonNull View rootView) {
        com.google.android.material.tabs.TabLayout tabLayout = ViewBindings.findChildViewById(rootView, R.id.tab_layout);
        if (tabLayout == null) {
            throw missing(rootView, R.id.tab_layout);
        }
        androidx.viewpager2.widget.ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, R.id.view_pager);
        if (viewPager == null) {
            throw missing(rootView, R.id.view_pager);
        }
        // The included layout is looked up as a plain View because the field keeps its binding,
        // not its widget type.
        View appbarLayoutView = ViewBindings.findChildViewById(rootView, R.id.appbar_layout);
        if (appbarLayoutView == null) {
            throw missing(rootView, R.id.appbar_layout);
        }
        // Binding the include also requires its session_toolbar, so this call throws when the
        // toolbar is absent, even though all three IDs above were found.
        RequestWatcherAppbarBinding appbarLayout = RequestWatcherAppbarBinding.bind(appbarLayoutView);
        return new RequestSessionFragmentBinding((android.widget.LinearLayout) rootView, tabLayout, viewPager, appbarLayout);
    }

    /**
     * Builds the exception for a missing child without throwing it, naming the ID by its resource
     * name; the callers throw what it returns.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
