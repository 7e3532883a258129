/*
 * An activity behaviour that wraps the activity's base context in the locale supplied by
 * SiteLocaleProvider, so resources resolve with that locale. It is Parcelable but carries no state
 * of its own: writeToParcel writes nothing, and the Parcel constructor only defers to the
 * superclass.
 */
package com.quanerex.android.locale;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import app.behaviours.ActivityBehaviour;
import app.compat.LocaleContextWrapper;
import app.locale.SiteLocaleProvider;

public class LocaleBehaviour extends ActivityBehaviour
{
    public static final Parcelable.Creator<LocaleBehaviour> CREATOR;
    
    static {
        // Rebuilds instances through the Parcel constructor, so any state restored comes only from
        // ActivityBehaviour.
        CREATOR = new Parcelable.Creator<LocaleBehaviour>() {
            @Override
            public LocaleBehaviour createFromParcel(final Parcel parcel) {
                return new LocaleBehaviour(parcel);
            }
            
            @Override
            public LocaleBehaviour[] newArray(final int size) {
                return new LocaleBehaviour[size];
            }
        };
    }
    
    public LocaleBehaviour() {
    }
    
    public LocaleBehaviour(final Parcel parcel) {
        super(parcel);
    }
    
    @Override
    public Context attachBaseContext(final Context context) {
        // The provider is asked for the locale on every attach, so a context attached after a
        // locale change picks up the new value.
        return LocaleContextWrapper.wrap(context, SiteLocaleProvider.getInstance().getLocale());
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(final Parcel parcel, final int flags) {
    }
}
