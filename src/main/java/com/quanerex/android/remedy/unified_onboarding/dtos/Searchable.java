/*
 * Configures a searchable picker: labels for the field and its modal, a list of Option choices,
 * the current choice, a remote-search flag with a timing value, and a line limit. It can be built
 * from all sixteen values or from a Parcel, and writeToParcel emits the fields in the exact order
 * the Parcel constructor reads them. It keeps its own id, type and trackId rather than inheriting
 * them, so it has no shared validations list.
 */
package com.quanerex.android.remedy.unified_onboarding.dtos;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanerex.android.commons.serialization.annotations.Model;

import java.util.List;

@Model
public class Searchable implements Parcelable {

    public final String id;
    public final String type;
    public final String trackId;
    public final String title;
    public final String hint;
    public final String helper;
    public final String modalTitle;
    public final String modalHint;
    public final String modalCancelButtonTitle;
    public final String searchBarCancelButtonTitle;
    public final String emptyMessage;
    public final List<Option> items;
    /**
     * The selected Option. It is written as a Parcelable with its class name, unlike items, which
     * uses a typed list, and either may be null.
     */
    public final Option value;
    public final boolean remoteSearch;
    /**
     * A plain int with no unit enforced here: any value, including zero or a negative, is stored
     * and parcelled unchanged.
     */
    public final int remoteSearchTime;
    public final int maxLines;

    /**
     * The argument order differs from both the field declarations and the parcel layout:
     * remoteSearch and remoteSearchTime come before value here, so callers must match this
     * signature rather than the Parcel order.
     */
    public Searchable(String id, String type, String trackId, String title, String hint, String helper, String modalTitle, String modalHint, String modalCancelButtonTitle, String searchBarCancelButtonTitle, String emptyMessage, List<Option> items, boolean remoteSearch, int remoteSearchTime, Option value, int maxLines) {
        this.id = id;
        this.type = type;
        this.trackId = trackId;
        this.title = title;
        this.hint = hint;
        this.helper = helper;
        this.modalTitle = modalTitle;
        this.emptyMessage = emptyMessage;
        this.modalCancelButtonTitle = modalCancelButtonTitle;
        this.searchBarCancelButtonTitle = searchBarCancelButtonTitle;
        this.modalHint = modalHint;
        this.items = items;
        this.value = value;
        this.remoteSearch = remoteSearch;
        this.remoteSearchTime = remoteSearchTime;
        this.maxLines = maxLines;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("Searchable{");
        builder.append("id='").append(id).append('\'');
        builder.append(", type='").append(type).append('\'');
        builder.append(", track_id='").append(trackId).append('\'');
        builder.append(", title='").append(title).append('\'');
        builder.append(", hint='").append(hint).append('\'');
        builder.append(", helper='").append(helper).append('\'');
        builder.append(", modal_title='").append(modalTitle).append('\'');
        builder.append(", modal_hint='").append(modalHint).append('\'');
        builder.append(", modal_cancel_button_title='").append(modalCancelButtonTitle).append('\'');
        builder.append(", search_bar_cancel_button_title='").append(searchBarCancelButtonTitle).append('\'');
        builder.append(", empty_message='").append(emptyMessage).append('\'');
        builder.append(", items='").append(items).append('\'');
        builder.append(", value='").append(value).append('\'');
        builder.append(", remote_search='").append(remoteSearch).append('\'');
        builder.append(", remote_search_time='").append(remoteSearchTime).append('\'');
        builder.append(", max_lines='").append(maxLines).append('\'');
        builder.append('}');
        return builder.toString();
    }

    public static final Creator<Searchable> CREATOR = new Creator<Searchable>() {
        @Override
        public Searchable createFromParcel(Parcel in) {
            return new Searchable(in);
        }

        @Override
        public Searchable[] newArray(int size) {
            return new Searchable[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(type);
        dest.writeString(trackId);
        dest.writeString(title);
        dest.writeString(hint);
        dest.writeString(helper);
        dest.writeString(modalTitle);
        dest.writeString(modalHint);
        dest.writeString(modalCancelButtonTitle);
        dest.writeString(searchBarCancelButtonTitle);
        dest.writeString(emptyMessage);
        // items goes as a count-prefixed typed list, value as a parcelable with its class name,
        // and the boolean as one byte.
        dest.writeTypedList(items);
        dest.writeParcelable(value, flags);
        // Written as 1 or 0, and the reader treats any nonzero byte as true.
        dest.writeByte((byte) (remoteSearch ? 1 : 0));
        dest.writeInt(remoteSearchTime);
        dest.writeInt(maxLines);
    }

    /**
     * Reads in exactly the order writeToParcel writes, since a mismatch would misalign every later
     * field.
     */
    public Searchable(Parcel in) {
        id = in.readString();
        type = in.readString();
        trackId = in.readString();
        title = in.readString();
        hint = in.readString();
        helper = in.readString();
        modalTitle = in.readString();
        modalHint = in.readString();
        modalCancelButtonTitle = in.readString();
        searchBarCancelButtonTitle = in.readString();
        emptyMessage = in.readString();
        // Returns null if the list was written as null; otherwise Option.CREATOR rebuilds each
        // element.
        items = in.createTypedArrayList(Option.CREATOR);
        // Needs the class loader because writeParcelable stored the concrete class name, and a
        // null value round-trips as null.
        value = in.readParcelable(Option.class.getClassLoader());
        remoteSearch = in.readByte() != 0;
        remoteSearchTime = in.readInt();
        maxLines = in.readInt();
    }
}
