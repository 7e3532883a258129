/*
 * Bundles an id, a type, a list of Engine entries, an error message, two action strings named for
 * a true and a false outcome, and a list of Component entries, and carries them through Android
 * parcels. Values come in either through the full constructor or through CREATOR, which calls the
 * Parcel constructor. writeToParcel and the Parcel constructor handle the seven fields in the same
 * order, because a Parcel stores no field names and each read simply takes the next value.
 */
package com.quanerex.android.remedy.unified_onboarding.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanerex.android.commons.serialization.annotations.Model;
import com.quanerex.android.remedy.unified_onboarding.dtos.Component;
import com.quanerex.android.remedy.unified_onboarding.dtos.Engine;

import java.util.List;

@Model
public class ValidationModel implements Parcelable {

    private final String id;
    private final String type;
    /**
     * The constructor stores the lists as passed, without copying, so the caller's list and what
     * the getters return are the same object.
     */
    private final List<Engine> engines;
    private final String errorMessage;
    private final String actionTrue;
    private final String actionFalse;
    private final List<Component> components;

    /**
     * Android uses this to rebuild instances from a Parcel; newArray only sizes an array of nulls.
     */
    public static final Creator<ValidationModel> CREATOR = new Creator<ValidationModel>() {
        @Override
        public ValidationModel createFromParcel(Parcel in) {
            return new ValidationModel(in);
        }

        @Override
        public ValidationModel[] newArray(int size) {
            return new ValidationModel[size];
        }
    };

    public ValidationModel(String id, String type, List<Engine> engines, String errorMessage, String actionTrue, String actionFalse, List<Component> components) {
        this.id = id;
        this.type = type;
        this.engines = engines;
        this.errorMessage = errorMessage;
        this.actionTrue = actionTrue;
        this.actionFalse = actionFalse;
        this.components = components;
    }

    /**
     * Each list is rebuilt with its element type's CREATOR; a list written as null comes back as
     * null.
     */
    public ValidationModel(Parcel in) {
        id = in.readString();
        type = in.readString();
        engines = in.createTypedArrayList(Engine.CREATOR);
        errorMessage = in.readString();
        actionTrue = in.readString();
        actionFalse = in.readString();
        components = in.createTypedArrayList(Component.CREATOR);
    }

    public String getActionFalse() {
        return actionFalse;
    }

    public String getActionTrue() {
        return actionTrue;
    }

    public List<Component> getComponents() {
        return components;
    }

    public List getEngines() {
        return engines;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the wire format and must stay in step with the Parcel constructor, or
        // every later read would land in the wrong field.
        dest.writeString(id);
        dest.writeString(type);
        dest.writeTypedList(engines);
        dest.writeString(errorMessage);
        dest.writeString(actionTrue);
        dest.writeString(actionFalse);
        dest.writeTypedList(components);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
