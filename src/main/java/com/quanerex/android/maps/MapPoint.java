/*
 * A Serializable map point that holds coordinates, an optional title, an enabled flag and, for
 * each of four states (default, selected, disabled, disabled-selected), a drawable resource id and
 * a transient bitmap. getBitmap chooses the state from the selection flag and enabled. It returns
 * that state's bitmap when one is set, or else renders the state's resource id through
 * PriceBubbleBitmapFactory. The constructors chain into the nine-argument one, with defaults of a
 * null title, enabled true, icon ids 0 and collapsible false.
 */
package com.quanerex.android.maps;

import map.bubble.PriceBubbleBitmapFactory;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.google.android.gms.maps.model.LatLng;

import java.io.Serializable;

public class MapPoint implements Serializable {

    private String backgroundColor;
    private String borderColor;
    private String color;
    private String fontFamily;
    private String fontSize;

    private boolean collapsible;

    private Drawable image;

    private double latitude;
    private double longitude;

    private CharSequence title;

    /**
     * Drawable resource ids; 0 means no icon, and getIconResource turns any non-positive id into
     * 0.
     */
    private int defaultIcon;
    private int selectedIcon;
    private int disabledIcon;
    private int disabledSelectedIcon;

    /**
     * Chooses whether the enabled or the disabled pair of icons and bitmaps is used.
     */
    private boolean enabled;

    private String mapPointId;

    /**
     * Transient, so Java serialization skips these bitmaps; after deserialization they are null
     * and getBitmap falls back to the resource ids.
     */
    public transient Bitmap defaultBitmap;
    public transient Bitmap selectedBitmap;
    public transient Bitmap disabledBitmap;
    public transient Bitmap disabledSelectedBitmap;

    public MapPoint(double latitude, double longitude) {
        this(latitude, longitude, (CharSequence) null);
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getBorderColor() {
        return borderColor;
    }

    public String getColor() {
        return color;
    }

    public String getFontFamily() {
        return fontFamily;
    }

    public String getFontSize() {
        return fontSize;
    }

    public LatLng getLatLng() {
        // Builds a new LatLng on each call from the stored coordinates.
        return new LatLng(latitude, longitude);
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public Bitmap getBitmap(final Context context, boolean isSelected) {
        // Example: if the point is selected and enabled and selectedBitmap is null while
        // selectedIcon is set, the icon is rendered. The result is not stored, so the next call
        // renders it again.
        Bitmap bitmap = getBitmapForState(isSelected);
        if (bitmap == null) {
            final int drawableId = getIconResource(isSelected);
            // When neither a bitmap nor a positive id exists for the state, null is returned.
            if (drawableId != 0) {
                bitmap = PriceBubbleBitmapFactory.drawableToBitmap(context, drawableId);
            }
        }
        return bitmap;
    }

    public final Bitmap getBitmapForState(boolean isSelected) {
        // Selected and enabled gives selectedBitmap; selected and disabled gives
        // disabledSelectedBitmap; unselected and enabled gives defaultBitmap; otherwise
        // disabledBitmap.
        return isSelected && enabled ? selectedBitmap :
                isSelected ? disabledSelectedBitmap :
                        enabled ? defaultBitmap : disabledBitmap;
    }

    public final int getIconResource(boolean isSelected) {
        final int resourceId = isSelected && enabled ? selectedIcon :
                isSelected ? disabledSelectedIcon :
                        enabled ? defaultIcon : disabledIcon;
        // Negative ids are turned into 0 so that getBitmap treats them as absent.
        return resourceId <= 0 ? 0 : resourceId;
    }

    public CharSequence getTitle() {
        return title;
    }

    /**
     * Set a default Bitmap for displaying.
     *
     * @param bitmap Bitmap to display on map.
     * @return this same instance.
     */
    public MapPoint setDefaultBitmap(final Bitmap bitmap) {
        // Returns this so setter calls can be chained.
        this.defaultBitmap = bitmap;
        return this;
    }

    /**
     * Set a selected Bitmap for displaying.
     *
     * @param bitmap Bitmap to display on map.
     * @return this same instance.
     */
    public MapPoint setSelectedBitmap(final Bitmap bitmap) {
        this.selectedBitmap = bitmap;
        return this;
    }

    public MapPoint(double latitude, double longitude, @Nullable CharSequence title) {
        // Defaults the point to enabled.
        this(latitude, longitude, title, true);
    }

    public MapPoint(double latitude, double longitude, @Nullable CharSequence title,
                    boolean enabled) {
        this(latitude, longitude, title, enabled, 0);
    }

    public MapPoint(double latitude, double longitude, @Nullable CharSequence title,
                    boolean enabled, @DrawableRes int defaultIcon) {
        // Only the default icon is set here. A selected point built this way has no icon, so
        // getBitmap returns null unless setSelectedBitmap was called.
        this(latitude, longitude, title, enabled, defaultIcon, 0, 0, 0);
    }

    public MapPoint(double latitude, double longitude, @Nullable CharSequence title, boolean enabled,
        @DrawableRes int defaultIcon, @DrawableRes int selectedIcon, @DrawableRes int disabledIcon, @DrawableRes int disabledSelectedIcon) {
        // Defaults collapsible to false.
        this(latitude, longitude, title, enabled, defaultIcon, selectedIcon, disabledIcon,
            disabledSelectedIcon, false);
    }

    public MapPoint(final double latitude,
                    final double longitude,
                    final @Nullable CharSequence title,
                    final boolean enabled,
                    @DrawableRes final int defaultIcon,
                    @DrawableRes final int selectedIcon,
                    @DrawableRes final int disabledIcon,
                    @DrawableRes final int disabledSelectedIcon,
                    final boolean collapsible) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.title = title;
        this.enabled = enabled;
        this.defaultIcon = defaultIcon;
        this.selectedIcon = selectedIcon;
        this.disabledIcon = disabledIcon;
        this.disabledSelectedIcon = disabledSelectedIcon;
        this.collapsible = collapsible;
    }
}
