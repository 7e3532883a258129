package actionbar;

import java.io.Serializable;

/**
 * The navigation action of an action bar by its name (NONE, BACK, CLOSE or NAVIGATION), with the
 * color of its icon and the state of its button.
 */
public class ActionArgs implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String name;
    private int colorRes;
    private String iconTintColorString;
    private AdButtonState buttonState;
    private actionbar.config.ClickInterceptor interceptor;
    private transient com.quanerex.android.commons.navigation.NavigationAction action;

    public ActionArgs(String name) {
        this.name = name;
    }

    public static ActionArgs fromName(String name) {
        return new ActionArgs(name == null ? "NONE" : name.toUpperCase(java.util.Locale.ROOT));
    }

    public static ActionArgs create(String value) {
        return fromName(value);
    }

    public static ActionArgs fromType(String type) {
        return fromName(type);
    }

    public String getName() {
        return name;
    }

    /**
     * The type of the action, which is its name.
     */
    public String getType() {
        return name;
    }

    public int getColorRes() {
        return colorRes;
    }

    public ActionArgs setColorRes(int colorRes) {
        this.colorRes = colorRes;
        return this;
    }

    public String getIconTintColorString() {
        return iconTintColorString;
    }

    public ActionArgs setIconTintColorString(String iconTintColorString) {
        this.iconTintColorString = iconTintColorString;
        return this;
    }

    /**
     * The color resource of the icon's tint, as a header reads it; same as {@link #getColorRes()}.
     */
    public int getTintRes() {
        return colorRes;
    }

    public actionbar.config.ClickInterceptor getInterceptor() {
        return interceptor;
    }

    public ActionArgs setInterceptor(actionbar.config.ClickInterceptor interceptor) {
        this.interceptor = interceptor;
        return this;
    }

    /**
     * Same as {@link #setColorRes(int)}.
     */
    public ActionArgs setColor(int colorRes) {
        return setColorRes(colorRes);
    }

    /**
     * The navigation the action runs instead of the screen's default one.
     */
    public com.quanerex.android.commons.navigation.NavigationAction getAction() {
        return action;
    }

    public ActionArgs setAction(com.quanerex.android.commons.navigation.NavigationAction action) {
        this.action = action;
        return this;
    }

    public AdButtonState getButtonState() {
        return buttonState;
    }

    public ActionArgs setButtonState(AdButtonState buttonState) {
        this.buttonState = buttonState;
        return this;
    }
}
