/*
 * A Link2 is built in two steps: a LinkBuilder collects the type, target and launch options, and
 * build() copies them into a Link2 whose fields cannot be reassigned. Builder only adds
 * constructors, so either name yields the same fields. Options left unset keep Java defaults: null
 * titles, zero flags and false for every boolean.
 */
package app.analytics2;

import android.net.Uri;

/**
 * A link the remedy screens follow: its type ("deeplink", "url", "external", "exit" or a
 * challenge action) with its target, and how the screen opens it (launch flags, clear the task,
 * finish after launching, no animation, the web view's title and modal mode).
 */
public class Link2 {
    public final String type;
    public final String link;
    public final Uri uri;
    public final String title;
    public final String webViewTitle;
    public final boolean webViewExtra;
    public final int flags;
    public final boolean clearTask;
    public final boolean finishOnLaunch;
    public final boolean disableAnimation;

    protected Link2(LinkBuilder builder) {
        type = builder.type;
        link = builder.link;
        uri = builder.uri;
        title = builder.title;
        webViewTitle = builder.webViewTitle;
        webViewExtra = builder.webViewExtra;
        flags = builder.flags;
        clearTask = builder.clearTask;
        finishOnLaunch = builder.finishOnLaunch;
        disableAnimation = builder.disableAnimation;
    }

    public String getType() {
        return type;
    }

    public String getLink() {
        return link;
    }

    public static class LinkBuilder {
        final String type;
        final String link;
        final Uri uri;
        String title;
        String webViewTitle;
        boolean webViewExtra;
        int flags;
        boolean clearTask;
        boolean finishOnLaunch;
        boolean disableAnimation;

        public LinkBuilder(String type, String link) {
            this.type = type;
            // A null link becomes the empty string, so link is never null on this path; uri stays
            // null, which tells a text link from a parsed one.
            this.link = link == null ? "" : link;
            this.uri = null;
        }

        public LinkBuilder(String type, Uri uri) {
            this.type = type;
            // The text comes from the Uri, so link and uri always agree; a null uri throws here.
            this.link = uri.toString();
            this.uri = uri;
        }

        public LinkBuilder title(String title) {
            // Setting the title also sets the web view's title. Calling webView afterwards
            // replaces that title, and calling title after webView overwrites the one webView set.
            this.title = title;
            this.webViewTitle = title;
            return this;
        }

        public LinkBuilder webView(String title, boolean modal) {
            this.webViewTitle = title;
            this.webViewExtra = modal;
            return this;
        }

        /**
         * Replaces any earlier value rather than combining with it: flags(1) then flags(2) leaves
         * 2.
         */
        public LinkBuilder flags(int flags) {
            this.flags = flags;
            return this;
        }

        public LinkBuilder clearTask(boolean clearTask) {
            this.clearTask = clearTask;
            return this;
        }

        public LinkBuilder finish(boolean finish) {
            this.finishOnLaunch = finish;
            return this;
        }

        public LinkBuilder disableAnimation(boolean disable) {
            this.disableAnimation = disable;
            return this;
        }

        public Link2 build() {
            return new Link2(this);
        }
    }

    /**
     * The same builder under its shorter name.
     */
    public static class Builder extends LinkBuilder {
        public Builder(String type, String link) {
            super(type, link);
        }

        public Builder(String type, Uri uri) {
            super(type, uri);
        }
    }
}
