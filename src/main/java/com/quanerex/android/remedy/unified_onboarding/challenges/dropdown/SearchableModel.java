/*
 * Describes a searchable dropdown field: labels for the field and its search modal, the option
 * list, an initial value and remote search settings, plus the option the user picks at run time.
 * The picked option is kept apart from the constructor value and feeds the SelectableField and
 * OptionDetails getters, which return null while nothing is picked. The model travels as a
 * Parcelable, with the base validations written first and this class's fields after them in one
 * fixed order.
 */
package com.quanerex.android.remedy.unified_onboarding.challenges.dropdown;

import fields.OptionDetails;
import fields.SelectableField;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonObject;
import com.quanerex.android.commons.serialization.annotations.Model;
import com.quanerex.android.remedy.unified_onboarding.core.base.ValidatedModel;
import com.quanerex.android.remedy.unified_onboarding.core.model.ValidationModel;
import com.quanerex.android.remedy.unified_onboarding.dtos.Option;

import java.util.List;

import app.analytics2.StringUtils;

@Model
public class SearchableModel extends ValidatedModel implements Parcelable, SelectableField, OptionDetails {

    private final String id;
    private final String type;
    private final String trackId;
    private final String title;
    private final String hint;
    private final String helper;
    private final String modalTitle;
    private final String modalHint;
    private final String modalCancelButtonTitle;
    private final String searchBarCancelButtonTitle;
    private final String emptyMessage;
    /**
     * Stored as passed; the Parcel helpers carry a null list through as null.
     */
    private final List<Option> items;
    /**
     * Value supplied with the definition; picking an option does not change it, so getValue keeps
     * returning it.
     */
    private final Option value;
    private final boolean remoteSearch;
    private final int remoteSearchTime;
    private final int maxLines;

    /**
     * Set only through setOutputItemSelected and not written to the Parcel, so an instance rebuilt
     * from a Parcel starts with nothing picked.
     */
    private Option outputItemSelected;

    public SearchableModel(final String id,
                           final String type,
                           final String trackId,
                           final String title,
                           final String hint,
                           final String helper,
                           final String modalTitle,
                           final String modalHint,
                           final String modalCancelButtonTitle,
                           final String searchBarCancelButtonTitle,
                           final String emptyMessage,
                           final List<Option> items,
                           final Option value,
                           final List<ValidationModel> validations,
                           final boolean remoteSearch,
                           final int remoteSearchTime,
                           final int maxLines) {

        // The validations go to ValidatedModel, which keeps and parcels them.
        super(validations);
        this.id = id;
        this.type = type;
        this.trackId = trackId;
        this.title = title;
        this.hint = hint;
        this.helper = helper;
        this.modalHint = modalHint;
        this.modalTitle = modalTitle;
        this.modalCancelButtonTitle = modalCancelButtonTitle;
        this.searchBarCancelButtonTitle = searchBarCancelButtonTitle;
        this.emptyMessage = emptyMessage;
        this.items = items;
        this.value = value;
        this.remoteSearch = remoteSearch;
        this.remoteSearchTime = remoteSearchTime;
        this.maxLines = maxLines;
    }

    /**
     * Reads in exactly the order writeToParcel writes, after super(in) has consumed the
     * validations list; adding or reordering a field means changing both methods together, or
     * every later read lands on the wrong data.
     */
    public SearchableModel(final Parcel in) {
        super(in);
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
        // Each Option is rebuilt through its CREATOR.
        items = in.createTypedArrayList(Option.CREATOR);
        // Option's class loader is passed so the nested Parcelable class can be found when
        // reading.
        value = in.readParcelable(Option.class.getClassLoader());
        // The boolean travels as one byte, 1 for true and 0 for false; any non-zero byte reads
        // back as true.
        remoteSearch = in.readByte() != 0;
        remoteSearchTime = in.readInt();
        maxLines = in.readInt();
    }

    public String getModalTitle() {
        return modalTitle;
    }

    public String getModalCancelButtonTitle() {
        return modalCancelButtonTitle;
    }

    public String getModalHint() {
        return modalHint;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String getId() {
        return id;
    }

    public List getItems() {
        return items;
    }

    public String getHint() {
        return hint;
    }

    public String getHelper() {
        return helper;
    }

    public String getEmptyMessage() {
        return emptyMessage;
    }

    public Option getValue() {
        return value;
    }

    public int getRemoteSearchTime() {
        return remoteSearchTime;
    }

    public String getSearchBarCancelButtonTitle() {
        return searchBarCancelButtonTitle;
    }

    public boolean isRemoteSearch() {
        return remoteSearch;
    }

    @Override
    public boolean isEmpty() {
        // Empty when nothing is picked or the picked option's id is null or empty; an option with
        // id "" counts as empty even though one is set.
        return outputItemSelected == null || StringUtils.isNullOrEmpty(outputItemSelected.id);
    }

    /**
     * This getter and the three after it read only the picked option, never value, and return null
     * until a non-null option is set.
     */
    @Override
    public String getOptionId() {
        return outputItemSelected == null ? null : outputItemSelected.id;
    }

    @Override
    public String getDescription() {
        return outputItemSelected == null ? null : outputItemSelected.description;
    }

    @Override
    public String getOptionTitle() {
        return outputItemSelected == null ? null : outputItemSelected.title;
    }

    @Override
    public JsonObject getAdditionalInfo() {
        return outputItemSelected == null ? null : outputItemSelected.additionalInfo;
    }

    /**
     * Passing null clears the pick, making isEmpty true and the detail getters return null.
     */
    public void setOutputItemSelected(final Option outputItemSelected) {
        this.outputItemSelected = outputItemSelected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Parent data is written first so that super(in) in the Parcel constructor reads it back
        // before this class's fields.
        super.writeToParcel(dest, flags);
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
        dest.writeTypedList(items);
        dest.writeParcelable(value, flags);
        dest.writeByte((byte) (remoteSearch ? 1 : 0));
        dest.writeInt(remoteSearchTime);
        dest.writeInt(maxLines);
    }

    /**
     * Lets Android rebuild the model from a Parcel; newArray only allocates an array of nulls of
     * the requested size.
     */
    public static final Parcelable.Creator<SearchableModel> CREATOR = new Parcelable.Creator<SearchableModel>() {
        @Override
        public SearchableModel createFromParcel(final Parcel in) {
            return new SearchableModel(in);
        }

        @Override
        public SearchableModel[] newArray(final int size) {
            return new SearchableModel[size];
        }
    };
}
