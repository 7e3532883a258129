/*
 * Builds and styles a toolbar action bar from a StandardHeader for a Flox screen.
 * onCreateOptionsMenu is the entry point: it resolves the activity and action bar component from
 * the Flox context, sets the navigation args, styles the background, chooses a text color, and
 * then applies the title, the menu items and the elevation. The title and the menu both use that
 * text color. A selected menu item is matched back to a header action by its title, and that
 * action's events are dispatched through Flox. Two remote feature flags choose between an older
 * and a newer color rule.
 */
package com.quanerex.android.flox.engine.performers;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.view.MenuItemCompat;

import com.quanerex.android.action.bar.ActionBarComponent;
import com.quanerex.android.action.bar.base.SupportToolbar;
import com.quanerex.android.action.bar.header.HeaderActionBarComponent;
import com.quanerex.android.commons.core.AbstractActivity;
import com.quanerex.android.commons.core.model.SiteId;
import com.quanerex.android.flox.engine.ColorIds;
import com.quanerex.android.flox.engine.Flox;
import com.quanerex.android.flox.engine.StringIds;
import com.quanerex.android.flox.engine.ViewIds;
import com.quanerex.android.flox.engine.flox_models.HeaderAction;
import com.quanerex.android.flox.engine.flox_models.HeaderMode;
import com.quanerex.android.flox.engine.flox_models.HeaderNavigation;
import com.quanerex.android.flox.engine.flox_models.NavigationBehavior;
import com.quanerex.android.flox.engine.flox_models.StandardHeader;
import com.quanerex.android.flox.utils.ColorParser;
import com.quanerex.android.flox.utils.FloxBrickUtils;
import com.quanerex.android.flox.utils.TextStyler;
import com.quanerex.android.remote.configuration.keepnite.FeatureFlagChecker;

import actionbar.ActionArgs;
import androidx.core.graphics.drawable.DrawableCompat;
import app.locale.SiteLocaleProvider;
import resources.FontLoader;

import java.util.List;
import java.util.Locale;

public class DefaultActionBarDelegate implements ActionBarDelegate {

    private static final long serialVersionUID = 3776593104662522238L;

    /**
     * One static placeholder shared by every menu item whose icon is not a bundled drawable; it
     * stays on the item until loadMenuIcon sets the loaded picture.
     */
    public static final Drawable emptyDrawable = new ColorDrawable();

    /**
     * Transient and public; onCreate style paths read it in applyTitle, so it must be non-null
     * whenever a heading title is styled.
     */
    public transient TextStyler textStyler;

    /**
     * Remembers which component already received the collapse listener, so that repeated styling
     * of the same component does not add a second listener.
     */
    private transient HeaderActionBarComponent offsetListenerComponent;

    /**
     * Read by the listener when the state changes, not when the listener is added, so a later call
     * with a new color changes what is painted without adding another listener.
     */
    private transient int expandedHeaderColor;

    public DefaultActionBarDelegate() {
        textStyler = new TextStyler();
    }

    /**
     *  Perform headerNavigation
     *
     * @param flox Flox object
     * @param navigation HeaderNavigation to perform
     * @return disable default behaviour for the navigation button.
     */
    public static boolean handleNavigation(final Flox flox, final HeaderNavigation navigation) {
        // The events are dispatched before the flag is read, so they run whether or not the
        // default navigation also runs.
        flox.dispatchEvents(navigation.getEvents());
        return navigation.isDisableDefault();
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item, Flox flox, StandardHeader header) {
        // TextUtils.equals compares characters, so a title colored by colorTitle still matches its
        // plain action text; if two actions share a text, the first one always wins.
        for (HeaderAction action : header.getActions()) {
            if (TextUtils.equals(action.getText(), item.getTitle())) {
                flox.dispatchEvents(action.getEvents());
                return true;
            }
        }
        // False means no header action had this item's title.
        return false;
    }

    /**
     * Adds the appropriate items to the Flox menu based on the {@link StandardHeader}.
     * Each of the {@link HeaderAction} can represent a menu option for the optionsMenu.
     * Further information can be found at {@link Menu}
     *
     * @param menu Android {@link Menu} where we want to add the {@link HeaderAction}.
     * @param flox Flox object.
     * @param header StandardHeader of the ActionBar.
     * @param textColor Integer representation of the text Color for the menu items
     */
    public final void addMenuItems(final Menu menu, final Flox flox, final StandardHeader header, final Integer textColor) {
        if (menu.hasVisibleItems()) {
            //Clears the action Menu in order to load a new Set of options.
            menu.clear();
        }

        final List<HeaderAction> headerActions = header.getActions();
        if (headerActions != null) {
            for (final HeaderAction headerAction : headerActions) {
                // The title gets the color span, while the content description keeps the raw text;
                // onMenuItemSelected later matches actions against this title.
                MenuItem menuItem = menu.add(colorTitle(headerAction.getText(), textColor));
                MenuItemCompat.setContentDescription(menuItem, headerAction.getText());
                final String icon = headerAction.getIcon();
                if (!TextUtils.isEmpty(icon)) {
                    // Any nonzero id is used directly as the icon; 0 sends the icon string to
                    // loadMenuIcon, which loads it asynchronously.
                    int drawableResultId = FloxBrickUtils.getDrawableResourceId(icon, flox.getContext());
                    if (drawableResultId != 0) {
                        menuItem.setIcon(drawableResultId);
                    } else {
                        // Empty drawable set as menu item icon, while waiting for the picture load
                        menuItem.setIcon(emptyDrawable);
                        loadMenuIcon(flox, menuItem, icon);
                    }
                }
                final String accessibilityText = headerAction.getAccessibilityText();
                // MenuItem.setContentDescription exists only from API 26, so on older versions the
                // description set by MenuItemCompat from the action text remains.
                if (!TextUtils.isEmpty(accessibilityText) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    menuItem.setContentDescription(accessibilityText);
                }
                if (textColor != null) {
                    // Icons get the same tint as the title text, so the icon and the text match.
                    MenuItemCompat.setIconTintList(menuItem, ColorStateList.valueOf(textColor));
                }
                // Actions that are not menu actions are forced into the bar; menu actions keep
                // whatever show-as-action setting menu.add gave them.
                if (!headerAction.isMenuAction()) {
                    menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                }
            }
        }
    }

    /**
     * Newer rule: only a non-empty color that ColorParser can parse changes the background;
     * otherwise the view keeps its current background.
     */
    public final void applyBackgroundColor(View headerView, String headerColor, AppCompatActivity appCompatActivity) {
        if (!TextUtils.isEmpty(headerColor)) {
            final Integer color = ColorParser.parse(appCompatActivity, headerColor);
            if (color != null) {
                headerView.setBackgroundColor(color);
            }
        }
    }

    /**
     * Older rule: an empty color falls back to the default header color resource; a non-empty
     * color that cannot be parsed leaves the background unchanged.
     */
    public final void applyDefaultBackground(View headerView, String headerColor, AppCompatActivity appCompatActivity) {
        if (TextUtils.isEmpty(headerColor)) {
            headerView.setBackground(new ColorDrawable(headerView.getResources().getColor(ColorIds.defaultHeaderBackground)));
        } else {
            final Integer color = ColorParser.parse(appCompatActivity, headerColor);
            if (color != null) {
                headerView.setBackgroundColor(color);
            }
        }
    }

    /**
     * The mode and the color are read before the toolbar check, so the header must be non-null
     * even when the toolbar is null.
     */
    public void applyHeaderStyle(StandardHeader header, AbstractActivity activity, SupportToolbar toolbar) {
        final HeaderMode mode = header.getMode();
        final String headerColor = header.getHeaderColor();

        if (toolbar == null) {
            return;
        }

        View headerView = toolbar;

        // In EXPANDED mode the color goes on the component's header view instead of the toolbar,
        // and the toolbar gets the collapse listener. If the component is missing, nothing is
        // styled. Any other mode, or a null mode, styles the toolbar itself.
        if (mode != null) {
            switch (mode) {
                case EXPANDED: {
                    final HeaderActionBarComponent headerActionBarComponent = activity.getComponent(HeaderActionBarComponent.class);
                    if (headerActionBarComponent == null) {
                        return;
                    }
                    headerView = headerActionBarComponent.getHeaderView();
                    applyExpandedBackground(headerActionBarComponent, toolbar, headerColor);
                    break;
                }
                default: {
                    //NOOP
                }
            }
        }

        if (FeatureFlagChecker.isFeatureEnabledSync("flox_android_is_new_fun_action_bar_background_color_enabled", false)) {
            applyBackgroundColor(headerView, headerColor, activity);
        } else {
            applyDefaultBackground(headerView, headerColor, activity);
        }
    }

    /**
     * Example: a first call with component A and "#FF0000" stores red and adds one listener. A
     * second call with A and "#0000FF" only stores blue, which the existing listener paints on the
     * next collapse. A call with component B adds a new listener to B. A's listener still reads
     * the same shared field. An empty or unparseable color changes nothing.
     */
    public final void applyExpandedBackground(HeaderActionBarComponent headerActionBarComponent, SupportToolbar toolbar, String headerColor) {
        if (!TextUtils.isEmpty(headerColor)) {
            final Integer color = ColorParser.parse(toolbar.getContext(), headerColor);
            if (color != null) {
                expandedHeaderColor = color.intValue();
                // The listener is added once per component; later calls only update the color it
                // applies.
                if (offsetListenerComponent == headerActionBarComponent) {
                    return;
                }
                offsetListenerComponent = headerActionBarComponent;
                headerActionBarComponent.addOffsetChangedListener(new HeaderActionBarComponent.OnHeaderOffsetChangedListener() {
                    @Override
                    public void onOffsetChanged(final View view, final int offset, final int maxOffset) {
                        // NOOP
                    }

                    @Override
                    public void onStateChanged(final View view,
                                               final State state) {
                        // A collapsed header shows the stored color on the toolbar; every other
                        // state gives a transparent toolbar.
                        toolbar.setBackground(new ColorDrawable((State.COLLAPSED == state) ? expandedHeaderColor : Color.TRANSPARENT));
                    }
                });
            }
        }
    }

    /**
     * Only the exact string "none" removes the shadow; any other value, including null, leaves the
     * toolbar's elevation as it is.
     */
    public final void applyElevation(StandardHeader header, SupportToolbar toolbar) {
        final String shadow = header.getShadow();
        if ("none".equals(shadow)) {
            toolbar.setElevation(0f);
        }
    }

    /**
     * The colored title is always set on the activity. For a heading, the first AppCompatTextView
     * child is styled and the method returns at once, which skips the expanded title, the
     * navigation icon tint and the content description.
     */
    public final void applyTitle(StandardHeader header, AbstractActivity activity, SupportToolbar toolbar, Integer textColor) {
        final String title = header.getTitle();
        activity.setTitle(colorTitle(title, textColor));
        if (header.getIsHeading()) {
            for (int i = 0, nChildren = toolbar.getChildCount(); i < nChildren; i++) {
                View child = toolbar.getChildAt(i);
                if (child instanceof AppCompatTextView) {
                    textStyler.applyStyle(child, header.getTitle(), header.getIsHeading());
                    return;
                }
            }
        }
        final HeaderActionBarComponent headerActionBarComponent = activity.getComponent(HeaderActionBarComponent.class);
        if (headerActionBarComponent != null) {
            // This needs the header view to contain a TextView with the expandedTitle id, because
            // the result is used without a null check.
            final TextView expandedTextView = (TextView) headerActionBarComponent.getHeaderView().findViewById(ViewIds.expandedTitle);
            expandedTextView.setText(title);
            if (textColor != null) {
                expandedTextView.setTextColor(textColor);
            }
        }
        Drawable underIcon = toolbar.getNavigationIcon();
        if (underIcon != null) {
            if (textColor != null) {
                // mutate() gives this icon its own drawable state, so the tint does not carry over
                // to other drawables that share the same resource.
                DrawableCompat.setTint(underIcon.mutate(), textColor);
            }
            // Check content description is specified in navigation.accessibilityText
            HeaderNavigation navigation = header.getNavigation();
            if (navigation != null) {
                String contentDescription = navigation.getAccessibilityText();
                // Fallback order: the navigation's accessibility text, then a site string (a
                // separate one for SiteId.MLB). With no site id, the empty or null text is passed
                // on as it is.
                if (TextUtils.isEmpty(contentDescription)) {
                    SiteId siteId = getSiteId();
                    if (siteId != null) {
                        contentDescription = activity.getString(siteId == SiteId.MLB ? StringIds.navigationDescriptionMlb : StringIds.navigationDescription);
                    }
                }
                toolbar.setNavigationContentDescription(contentDescription);
            }
        }
    }

    /**
     * A navigation that has a behavior gets that behavior plus an action that dispatches its
     * events; otherwise the default behavior is used with no action. The tint is upper-cased with
     * Locale.ROOT, so "#ffffff" maps to the light tint, "#1a1a1a" and "#000000" map to the dark
     * tint, and any other value leaves the args' color unset here.
     */
    public final ActionArgs buildNavigationBehavior(final Flox flox, final StandardHeader header) {
        final HeaderNavigation navigation = header.getNavigation();
        ActionArgs args;
        if (navigation != null && navigation.getBehavior() != null) {
            args = createBehavior(navigation.getBehavior().getValue());
            args.setAction(() -> handleNavigation(flox, navigation));
        } else {
            args = createBehavior(NavigationBehavior.getDefault().getValue());
        }
        if (header.getTintColor() != null) {
            String tintColor = header.getTintColor().toUpperCase(Locale.ROOT);
            switch (tintColor) {
                case "#1A1A1A":
                case "#000000":
                    args.setColor(ColorIds.darkNavigationTint);
                    break;
                case "#FFFFFF":
                    args.setColor(ColorIds.lightNavigationTint);
                    break;
            }
        }
        return args;
    }


    /**
     * Public and not final, so a subclass can override how the args are created from the behavior
     * value.
     */
    public ActionArgs createBehavior(String value) {
        return ActionArgs.create(value);
    }

    @Override
    public boolean onCreateOptionsMenu(final MenuInflater menuInflater,
                                       final Menu menu,
                                       final Flox flox,
                                       final StandardHeader header) {
        // The cast requires the Flox context to be an AbstractActivity; a null context returns
        // false and builds nothing.
        final AbstractActivity activity = (AbstractActivity) flox.getContext();
        if (activity == null) {
            return false;
        }

        final ActionBarComponent actionBarComponent = activity.getComponent(ActionBarComponent.class);
        if (actionBarComponent == null) {
            return false;
        }

        final SupportToolbar toolbar = actionBarComponent.getToolbar();
        // TRANSPARENT mode only sets the plain toolbar title and returns. It skips the navigation,
        // background, text color, menu items and elevation.
        if (header.getMode() == HeaderMode.TRANSPARENT) {
            toolbar.setTitle(header.getTitle());
            return true;
        }

        actionBarComponent.setActionArgs(buildNavigationBehavior(flox, header));

        applyHeaderStyle(header, activity, toolbar);

        final String tintColor = header.getTintColor();

        Integer textColor;

        // Under the newer flag the tint is parsed directly, with no default for an empty tint.
        // Under the older rule an empty tint takes the default text color from the theme.
        if (FeatureFlagChecker.isFeatureEnabledSync("flox_android_is_new_fun_action_bar_text_color_enabled", false)) {
            textColor = ColorParser.parse(activity, tintColor);
        } else if (TextUtils.isEmpty(header.getTintColor())) {
            textColor = FontLoader.getColor(activity.getResources(), ColorIds.defaultTextColor, activity.getTheme());
        } else{
            textColor = ColorParser.parse(activity, tintColor);
        }

        // textColor may be null here, in which case colorTitle and the tint steps leave the title,
        // the expanded title and the icons uncolored.
        applyTitle(header, activity, toolbar, textColor);

        addMenuItems(menu, flox, header, textColor);

        applyElevation(header, toolbar);

        return true;
    }

    public SiteId getSiteId() {
        return SiteLocaleProvider.getInstance().getSiteId();
    }

    /**
     * The menu item keeps emptyDrawable until this load sets the picture.
     */
    public void loadMenuIcon(final Flox flox, MenuItem menuItem, final String iconURI) {
        IconLoader.INSTANCE.loadIcon(iconURI, menuItem, flox);
    }

    @Override
    public boolean onPrepareOptionsMenu(MenuInflater menuInflater, Menu menu, Flox flox, StandardHeader header) {
        return true;
    }

    /**
     * Example: "Cart" with red gives a SpannableString with one span over indexes 0 to 4. Empty
     * text or a null color returns the input unchanged, so a null title stays null.
     */
    public final CharSequence colorTitle(CharSequence title, Integer textColor) {
        if (TextUtils.isEmpty(title) || textColor == null) {
            return title;
        }

        final SpannableString header = new SpannableString(title);
        header.setSpan(new ForegroundColorSpan(textColor), 0, header.length(), 0);

        return header;
    }
}
