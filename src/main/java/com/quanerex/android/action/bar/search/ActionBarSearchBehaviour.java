package com.quanerex.android.action.bar.search;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.quanerex.android.action.bar.ActionBarComponent;
import com.quanerex.android.action.bar.base.BaseActionBarBehaviour;
import com.quanerex.android.action.bar.base.SupportToolbar;

import actionbar.ActionRequest;
import actionbar.AdIterator;
import actionbar.AuthenticationManager;
import app.intent.PackageIntent;

/**
 * This behaviour will open the suggestions url whenever the search action is touched.
 */
public class ActionBarSearchBehaviour extends BaseActionBarBehaviour<ActionBarSearchBehaviour.SearchBuilder> {

    /**
     * COLLAPSED shows the search action as a menu item, EXPANDED shows it as a search bar
     */
    public enum ActionBarSearchType {
        COLLAPSED,
        EXPANDED
    }

    // Hint Text
    public final String hint;

    // Text
    public final String text;

    public final String suggestionsUrl;

    public final ActionBarSearchType searchType;

    public static final class SearchBuilder extends ActionBarBuilder {

        //Action type, expanded or collapsed
        public ActionBarSearchType searchType;
        //Url in which the user will be redirected when the search is interacted
        public String suggestionsUrl;
        //Suggested text
        public String text;
        //Hint text
        public String hint;

        public SearchBuilder(){}

        /**
         * Hint for the search bar expanded mode
         *
         * @param hint The hint text
         */
        public SearchBuilder setHint(final String hint) {
            this.hint = hint;
            return self();
        }

        /**
         * Text for the search bar expanded mode
         *
         * @param text The suggested text
         */
        public SearchBuilder setText(final String text) {
            this.text = text;
            return self();
        }

        /**
         * The action bar search type
         * @param searchType EXPANDED or COLLAPSED
         * @return the builder itself for chaining
         */
        public SearchBuilder setSearchType(ActionBarSearchType searchType) {
            this.searchType = searchType;
            return self();
        }

        /**
         * Set the action search url
         * @param suggestionsUrl the url opened when the search is touched
         * @return the builder itself for chaining
         */
        public SearchBuilder setSuggestionsUrl(String suggestionsUrl) {
            this.suggestionsUrl = suggestionsUrl;
            return self();
        }

        @Override
        public SearchBuilder self() {
            return this;
        }
    }

    public static final Parcelable.Creator<ActionBarSearchBehaviour> CREATOR =
            new Parcelable.Creator<ActionBarSearchBehaviour>() {
                public ActionBarSearchBehaviour createFromParcel(Parcel parcel) {
                    // Fields must be read in the same order they were written: url, type name,
                    // text, hint. valueOf fails if the type string is null or unknown.
                    return new ActionBarSearchBehaviour(new SearchBuilder()
                            .setSuggestionsUrl(parcel.readString())
                            .setSearchType(ActionBarSearchType.valueOf(parcel.readString()))
                            .setText(parcel.readString())
                            .setHint(parcel.readString()));
                }

                public ActionBarSearchBehaviour[] newArray(int size) {
                    return new ActionBarSearchBehaviour[size];
                }
            };

    public void writeToParcel(Parcel dest, int flags) {
        // Same order as CREATOR reads: url, type name, text, hint.
        dest.writeString(suggestionsUrl);
        dest.writeString(searchType.name());
        dest.writeString(text);
        dest.writeString(hint);
    }

    @Override
    public int getLayoutResId() {
        return AdIterator.SEARCH_LAYOUT;
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu, final MenuInflater menuInflater) {
        // Only the collapsed mode uses a menu icon; the expanded mode shows the bar inside the
        // toolbar instead.
        if (searchType == ActionBarSearchType.COLLAPSED) {
            menuInflater.inflate(AuthenticationManager.SEARCH_MENU, menu);
        }
        return super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The url always has a value here because the constructor falls back to a default when
        // none was given.
        if (ActionRequest.SEARCH_ACTION_ID == item.getItemId()) {
            getActivity().startActivity(new PackageIntent(getContext(),
                    Uri.parse(suggestionsUrl)));
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * If we enter this method, we know for a fact that our expanded view exists and its options
     * are loaded wherefore we can trigger, dynamically a margin change
     */
    public final void resetSearchMargins() {
        final ActionBarComponent actionBar = getOrCreateActionBar();
        final View searchContainer = actionBar.getView().getRootView()
                .findViewById(ActionRequest.SEARCH_WIDGET_ID);
        final Toolbar.LayoutParams params = (Toolbar.LayoutParams) searchContainer.getLayoutParams();
        // Both margins are zeroed to cover left-to-right and right-to-left layouts; the params
        // object is changed in place without being set back.
        params.rightMargin = 0;
        params.setMarginEnd(0);
    }

    /**
     * Checks whether the search is expanded and the menu has a visible item.
     *
     * @return this method returns true if and only if the margin is to be removed
     */
    public final boolean hasVisibleMenuItems(final Menu menu) {
        final ActionBarComponent actionBar = getOrCreateActionBar();
        // Margins only matter for the expanded bar; a null menu or bar means there is nothing to
        // adjust.
        if (null != menu && searchType == ActionBarSearchType.EXPANDED
                && null != actionBar) {
            for (int i = 0; i < menu.size(); i++) {
                MenuItem item = menu.getItem(i);
                if (item.isVisible()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {
        // Runs on every menu preparation, so margins are reset whenever a visible item appears.
        if (hasVisibleMenuItems(menu)) resetSearchMargins();
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public View onCreateView(View container, ViewGroup.LayoutParams layoutParams) {
        // With an existing support action bar or navigation component, the search widget is left
        // as the base view provides it.
        if ((null != getActivity() && null != getActivity().getSupportActionBar())
                || hasNavigationComponent()) return super.onCreateView(container, layoutParams);
        final View rootView = super.onCreateView(container, layoutParams);
        final SupportToolbar toolbar = rootView.findViewById(ActionRequest.toolbarId);
        // Zero inset lets the search bar start right after the navigation icon.
        toolbar.setContentInsetStartWithNavigation(0);
        final View searchContainer = rootView.findViewById(ActionRequest.SEARCH_WIDGET_ID);
        if (searchType == ActionBarSearchType.EXPANDED) {
            showExpandedSearch(searchContainer);
        } else {
            hideView(searchContainer);
        }
        return rootView;
    }

    public final void hideView(View view) {
        view.setVisibility(View.GONE);
    }

    /**
     * In this dedicated state the view will act as a big button for
     * redirecting the app to the querying mode
     *
     * @param searchWidget the view that acts as a search widget
     */
    public final void showExpandedSearch(View searchWidget) {
        searchWidget.setVisibility(View.VISIBLE);
        searchWidget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().startActivity(new PackageIntent(getContext(), Uri.parse(suggestionsUrl)));
            }
        });
        final TextView text = searchWidget.findViewById(ActionRequest.SEARCH_TEXT_ID);
        // Real text wins over the hint; the hint is only shown when no text was given.
        if (!TextUtils.isEmpty(this.text)) {
            text.setText(this.text);
        } else if (!TextUtils.isEmpty(hint)) {
            text.setHint(hint);
        }
    }

    public ActionBarSearchBehaviour(SearchBuilder builder) {
        super(builder);
        // An empty or null url falls back to the suggestions deep link so a tap always opens
        // something.
        this.suggestionsUrl = TextUtils.isEmpty(builder.suggestionsUrl) ? "meli://suggestions" :
                builder.suggestionsUrl;
        // A missing type defaults to collapsed, which also keeps the value written to the parcel
        // non-null.
        this.searchType = builder.searchType == null ? ActionBarSearchType.COLLAPSED :
                builder.searchType;
        this.text = builder.text;
        this.hint = builder.hint;
    }
}
