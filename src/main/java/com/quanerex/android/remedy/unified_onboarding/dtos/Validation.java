/*
 * Describes one validation rule: an id and type, a single Engine plus a list of Engines, an error
 * message, two action strings (actionTrue and actionFalse), and a list of Components. It can be
 * built directly or from a Parcel, and the Parcel constructor reads the eight fields in the order
 * writeToParcel writes them. It does not extend the shared component base, and UserInput hands
 * lists of it to that base.
 */
package com.quanerex.android.remedy.unified_onboarding.dtos;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanerex.android.commons.serialization.annotations.Model;

import java.util.List;

@Model
public class Validation implements Parcelable {

    public final String id;
    public final String type;
    /**
     * engine and engines are separate fields: the first is written as a nullable parcelable with
     * its class name, the second as a typed list.
     */
    public final Engine engine;
    public final List<Engine> engines;
    public final String errorMessage;
    public final String actionTrue;
    public final String actionFalse;
    public final List<Component> components;

    public Validation(Parcel in) {
        id = in.readString();
        type = in.readString();
        engine = in.readParcelable(Engine.class.getClassLoader());
        // Null if written as a null list; otherwise Engine.CREATOR rebuilds each element.
        engines = in.createTypedArrayList(Engine.CREATOR);
        errorMessage = in.readString();
        actionTrue = in.readString();
        actionFalse = in.readString();
        // Rebuilt with Component.CREATOR, so this must match writeTypedList(components) at the end
        // of writeToParcel.
        components = in.createTypedArrayList(Component.CREATOR);
    }

    public static final Creator<Validation> CREATOR = new Creator<Validation>() {
        @Override
        public Validation createFromParcel(Parcel in) {
            return new Validation(in);
        }

        @Override
        public Validation[] newArray(int size) {
            return new Validation[size];
        }
    };

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("Validation{");
        builder.append("id='").append(id).append('\'');
        builder.append(", type='").append(type).append('\'');
        builder.append(", engine='").append(engine).append('\'');
        builder.append(", engines='").append(engines).append('\'');
        builder.append(", error_message='").append(errorMessage).append('\'');
        builder.append(", action_true='").append(actionTrue).append('\'');
        builder.append(", action_false='").append(actionFalse).append('\'');
        builder.append(", components='").append(components).append('\'');
        builder.append('}');
        return builder.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(type);
        // Nullable, and readParcelable resolves it with Engine's class loader.
        dest.writeParcelable(engine, flags);
        dest.writeTypedList(engines);
        dest.writeString(errorMessage);
        dest.writeString(actionTrue);
        dest.writeString(actionFalse);
        dest.writeTypedList(components);
    }

    /**
     * Assigns each argument directly with no copying or null checks, so the lists are shared with
     * the caller.
     */
    public Validation(String id, String type, Engine engine, List<Engine> engines, String errorMessage, String actionTrue, String actionFalse, List<Component> components) {
        this.id = id;
        this.type = type;
        this.engine = engine;
        this.engines = engines;
        this.errorMessage = errorMessage;
        this.actionTrue = actionTrue;
        this.actionFalse = actionFalse;
        this.components = components;
    }
}
