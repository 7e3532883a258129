/*
 * Declares an empty abstract class that gives subclasses no fields or methods.
 */
package com.quanerex.android.mplay_tv.app.feature.home.feed.ui;

public abstract class FeedUiBase {
}
